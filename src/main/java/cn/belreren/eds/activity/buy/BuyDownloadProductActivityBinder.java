/*
 * Looks up the download screen's toolbar, view pager, radio group with four radio buttons and a
 * button by resource id and stores them in a BuyDownloadProductActivity's fields; unbind sets
 * those fields back to null. No click listeners are installed here, so any handling of these views
 * has to be set up by the activity itself.
 */
package cn.belreren.eds.activity.buy;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * BuyDownloadProductActivity UI部分
 */

public class BuyDownloadProductActivityBinder<T extends BuyDownloadProductActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from source or names a view of the wrong type, so a
   * layout missing any one of these views fails during construction.
   */
  public BuyDownloadProductActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarBuyDownload = finder.findRequiredViewAsType(source, R.id.toolbar_buy_download, "field 'mToolbarBuyDownload'", Toolbar.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRg = finder.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mRbOne = finder.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    target.mRbTow = finder.findRequiredViewAsType(source, R.id.rb_tow, "field 'mRbTow'", RadioButton.class);
    target.mRbThree = finder.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    target.mRbFour = finder.findRequiredViewAsType(source, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
    target.mBtnSeva = finder.findRequiredViewAsType(source, R.id.btn_seva, "field 'mBtnSeva'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBuyDownload = null;
    target.mViewPager = null;
    target.mRg = null;
    target.mRbOne = null;
    target.mRbTow = null;
    target.mRbThree = null;
    target.mRbFour = null;
    target.mBtnSeva = null;

    this.target = null;
  }
}
