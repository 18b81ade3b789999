/*
 * Binds the views of one product row inside an order into its view holder and clears them on
 * unbind. The holder gains the product image, brand, params, current, old and retail prices, and
 * the quantity. It also gains the remark text with its container, the product number, the install
 * position container, and the action icon with the discount views. The constructor does every
 * lookup and fails if any id is absent or has another type. unbind clears each field it set, then
 * its own reference, and rejects a second call.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyOrderProductViewBinder<T extends BuyOrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the root view searched by id; finder performs the lookup and casts to the requested
   * class.
   */
  public BuyOrderProductViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.buyOrderProductImage = finder.findRequiredViewAsType(source, R.id.iv_buy_order_product_image, "field 'buyOrderProductImage'", ImageView.class);
    target.buyOrderProductBrand = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_brand, "field 'buyOrderProductBrand'", TextView.class);
    target.buyOrderProductParams = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_params, "field 'buyOrderProductParams'", TextView.class);
    target.buyOrderProductPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_price, "field 'buyOrderProductPrice'", TextView.class);
    target.buyOrderProductOldPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_old_price, "field 'buyOrderProductOldPrice'", TextView.class);
    target.buyOrderProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_retail_price, "field 'buyOrderProductRetailPrice'", TextView.class);
    target.buyOrderProductQty = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_qty, "field 'buyOrderProductQty'", TextView.class);
    // productRemark is looked up as TextView, so the view at this id must be a TextView or
    // subclass.
    target.productRemark = finder.findRequiredViewAsType(source, R.id.edit_buy_order_product_remark, "field 'productRemark'", TextView.class);
    target.mainRemark = finder.findRequiredViewAsType(source, R.id.ll_buy_order_product_remark, "field 'mainRemark'", LinearLayout.class);
    target.productNum = finder.findRequiredViewAsType(source, R.id.tv_buy_order_product_num, "field 'productNum'", TextView.class);
    target.installPosition = finder.findRequiredViewAsType(source, R.id.ll_buy_order_product_install_position, "field 'installPosition'", LinearLayout.class);
    // These three ids also appear in the hot product and order detail binders, so layouts reusing
    // them bind alike.
    target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a second unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyOrderProductImage = null;
    target.buyOrderProductBrand = null;
    target.buyOrderProductParams = null;
    target.buyOrderProductPrice = null;
    target.buyOrderProductOldPrice = null;
    target.buyOrderProductRetailPrice = null;
    target.buyOrderProductQty = null;
    target.productRemark = null;
    target.mainRemark = null;
    target.productNum = null;
    target.installPosition = null;
    target.productActionIcon = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    // Cleared after the fields so this binder keeps no reference to the holder once unbound.
    this.target = null;
  }
}
