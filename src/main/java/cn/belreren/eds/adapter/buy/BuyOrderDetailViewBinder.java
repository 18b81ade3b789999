/*
 * Binds the views of one order detail line into its view holder and clears them on unbind. The
 * holder gains the product image, name, params, current, old and retail prices, and the quantity.
 * It also gains the refund label, remark text and number, the installation site text with its
 * container, the remark container, and the action icon with the discount views. All lookups happen
 * in the constructor, so a layout lacking any of these ids fails there. unbind clears the same
 * fields once and throws on a repeat call.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyOrderDetailViewBinder<T extends BuyOrderDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * target is kept so unbind can clear exactly the fields set below.
   */
  public BuyOrderDetailViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.buyProductImage = finder.findRequiredViewAsType(source, R.id.iv_buy_order_detail_product_image, "field 'buyProductImage'", ImageView.class);
    target.buyProductName = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_name, "field 'buyProductName'", TextView.class);
    target.buyProductParams = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_params, "field 'buyProductParams'", TextView.class);
    target.buyProductPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_price, "field 'buyProductPrice'", TextView.class);
    target.buyProductOldPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_old_price, "field 'buyProductOldPrice'", TextView.class);
    target.buyProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_retail_price, "field 'buyProductRetailPrice'", TextView.class);
    target.buyProductQty = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_qty, "field 'buyProductQty'", TextView.class);
    target.buyRefund = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_refund, "field 'buyRefund'", TextView.class);
    target.buyProductRemark = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_remark, "field 'buyProductRemark'", TextView.class);
    target.productNun = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_product_num, "field 'productNun'", TextView.class);
    target.installation = finder.findRequiredViewAsType(source, R.id.tv_buy_order_detail_installation_site, "field 'installation'", TextView.class);
    // showInstalltion and showRemarkInfo are LinearLayout containers, while installation and
    // buyProductRemark are the TextViews looked up by their own ids.
    target.showInstalltion = finder.findRequiredViewAsType(source, R.id.ll_show_install_deatil, "field 'showInstalltion'", LinearLayout.class);
    target.showRemarkInfo = finder.findRequiredViewAsType(source, R.id.ll_show_remark_info, "field 'showRemarkInfo'", LinearLayout.class);
    target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binder was already unbound, so the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyProductImage = null;
    target.buyProductName = null;
    target.buyProductParams = null;
    target.buyProductPrice = null;
    target.buyProductOldPrice = null;
    target.buyProductRetailPrice = null;
    target.buyProductQty = null;
    target.buyRefund = null;
    target.buyProductRemark = null;
    target.productNun = null;
    target.installation = null;
    target.showInstalltion = null;
    target.showRemarkInfo = null;
    target.productActionIcon = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    // Set last, after every field, so the check above catches any later unbind.
    this.target = null;
  }
}
