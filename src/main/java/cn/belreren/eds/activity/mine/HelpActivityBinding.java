/*
 * Looks up the help screen's toolbar, web view and title text in the source and stores them on a
 * HelpActivity. unbind clears those three fields and then the target, and a second call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class HelpActivityBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarMineHelp = finder.findRequiredViewAsType(source, R.id.toolbar_mine_help, "field 'mToolbarMineHelp'", Toolbar.class);
    target.mWbHelp = finder.findRequiredViewAsType(source, R.id.wb_help, "field 'mWbHelp'", WebView.class);
    target.mTvTitleHelp = finder.findRequiredViewAsType(source, R.id.tv_title_help, "field 'mTvTitleHelp'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarMineHelp = null;
    target.mWbHelp = null;
    target.mTvTitleHelp = null;

    // Nulling target last is what makes the guard above reject a repeated unbind.
    this.target = null;
  }
}
