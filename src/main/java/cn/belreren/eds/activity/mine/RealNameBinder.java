/*
 * Gives RealNameActivity its toolbar, text field and completion button from the layout, looked up
 * by id, and clears the three fields in unbind. No listeners are set here. unbind can run once;
 * after it, target is null and another call throws.
 */
package cn.belreren.eds.activity.mine;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class RealNameBinder<T extends RealNameActivity> implements Unbinder {
  protected T target;

  public RealNameBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks both presence and type. For example, mine_real_et must be an EditText, or
    // construction stops with IllegalStateException.
    target.mToolbarMineIntroduction = finder.findRequiredViewAsType(source, R.id.toolbar_mine_introduction, "field 'mToolbarMineIntroduction'", Toolbar.class);
    target.mMineRealEt = finder.findRequiredViewAsType(source, R.id.mine_real_et, "field 'mMineRealEt'", EditText.class);
    target.mMineRealComplete = finder.findRequiredViewAsType(source, R.id.mine_real_complete, "field 'mMineRealComplete'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarMineIntroduction = null;
    target.mMineRealEt = null;
    target.mMineRealComplete = null;

    this.target = null;
  }
}
