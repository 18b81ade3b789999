/*
 * Fills the WebActivity's toolbar, web view, title, share image and tab fields from a layout and
 * sends share-image clicks to sharePage; unbind clears the fields and the listener. Each lookup
 * goes by id through the Finder. It fails with an error naming the quoted field if the id is
 * missing or the class differs. unbind may run once; a second call throws because target is then
 * null.
 */
package cn.belreren.eds.activity.buy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class WebActivityBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener on the exact share view that received it.
   */
  private View ivShareView;

  public WebActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_h5, "field 'toolbar'", Toolbar.class);
    target.mWbBanner = finder.findRequiredViewAsType(source, R.id.wb_banner, "field 'mWbBanner'", WebView.class);
    target.h5Title = finder.findRequiredViewAsType(source, R.id.tv_h5_title, "field 'h5Title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'sharePage'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharePage(v);
      }
    });
    target.designTab = finder.findRequiredViewAsType(source, R.id.ll_h5_tab, "field 'designTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mWbBanner = null;
    target.h5Title = null;
    target.ivShare = null;
    target.designTab = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
