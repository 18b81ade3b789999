/*
 * Assigns views from the layout to typed fields on a ProductFilterActivity without attaching any
 * listeners. Each lookup goes through the ButterKnife Finder in turn and writes directly to the
 * target, so the activity must wire its own clicks after binding. unbind only clears the held
 * target and may be called once.
 */
package cn.belreren.eds.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Needs no per-view references of its own because no listeners are set, leaving target as its only
 * state.
 */
public class ProductFilterLegacyBinding<T extends ProductFilterActivity> implements Unbinder {
  protected T target;

  /**
   * A missing view or one of the wrong class makes the Finder throw. Fields assigned before that
   * point remain set, and the description strings feed only its message.
   */
  public ProductFilterLegacyBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.tv_toolbar_bs_productfilter, "field 'tvToolbarBsProductfilter'", CheckBox.class);
    // This lookup and the one for rl_toolbar_bs_productfilter appear here but not in
    // ProductFilterActivityBinding.
    target.ivProductfilter = finder.findRequiredViewAsType(source, R.id.iv_productfilter, "field 'ivProductfilter'", ImageView.class);
    // Taken as a plain TextView field; unlike in ProductFilterActivityBinding, nothing here
    // listens for its clicks.
    target.edtToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.edt_toolbar_bs_productfilter, "field 'edtToolbarBsProductfilter'", TextView.class);
    target.rlToolbarBsProductfilter = finder.findRequiredViewAsType(source, R.id.rl_toolbar_bs_productfilter, "field 'rlToolbarBsProductfilter'", RelativeLayout.class);
    target.toolbarBuyProductfilter = finder.findRequiredViewAsType(source, R.id.toolbar_buy_productfilter, "field 'toolbarBuyProductfilter'", Toolbar.class);
    target.buyActivityDefault = finder.findRequiredViewAsType(source, R.id.buy_activity_default, "field 'buyActivityDefault'", LinearLayout.class);
    target.buyActivityPrice = finder.findRequiredViewAsType(source, R.id.buy_activity_price, "field 'buyActivityPrice'", LinearLayout.class);
    target.buyActivityScreen = finder.findRequiredViewAsType(source, R.id.buy_activity_screen, "field 'buyActivityScreen'", LinearLayout.class);
    // The list and the sort labels and arrows bind with the same ids and types as in
    // ProductFilterActivityBinding.
    target.buyActivityFilterRv = finder.findRequiredViewAsType(source, R.id.buy_activity_filter_rv, "field 'buyActivityFilterRv'", RecyclerView.class);
    target.defaultTv = finder.findRequiredViewAsType(source, R.id.default_tv, "field 'defaultTv'", TextView.class);
    target.defaultIv = finder.findRequiredViewAsType(source, R.id.default_iv, "field 'defaultIv'", ImageView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.priceIv = finder.findRequiredViewAsType(source, R.id.price_iv, "field 'priceIv'", ImageView.class);
    target.screenTv = finder.findRequiredViewAsType(source, R.id.screen_tv, "field 'screenTv'", TextView.class);
    target.screenIv = finder.findRequiredViewAsType(source, R.id.screen_iv, "field 'screenIv'", ImageView.class);
    target.buyActivityGoshopping = finder.findRequiredViewAsType(source, R.id.buy_activity_goshopping, "field 'buyActivityGoshopping'", ImageView.class);
    target.productCartNum = finder.findRequiredViewAsType(source, R.id.product_cart_num, "field 'productCartNum'", TextView.class);
    target.buyActivityRl = finder.findRequiredViewAsType(source, R.id.buy_activity_rl, "field 'buyActivityRl'", RelativeLayout.class);
    target.buyActivitySpoor = finder.findRequiredViewAsType(source, R.id.buy_activity_spoor, "field 'buyActivitySpoor'", ImageView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.ivBezier = finder.findRequiredViewAsType(source, R.id.iv_bezier, "field 'ivBezier'", ImageView.class);
    target.mainRootview = finder.findRequiredViewAsType(source, R.id.main_rootview, "field 'mainRootview'", LinearLayout.class);
    // This is the last lookup; after it, every field the binding touches on the target is set.
    target.mIvStart = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nulls target on the first call; any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
