/*
 * Butter Knife unbinder for BuySubmitOrderProductAdapter.ViewHolder. The constructor fills
 * thirteen holder fields with views found by id in the source through the Finder. unbind nulls the
 * same thirteen fields before dropping its own holder reference, so it can run once per binding.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuySubmitOrderProductUnbinder<T extends BuySubmitOrderProductAdapter.ViewHolder> implements Unbinder{
    protected T holder;

  /**
   * Every lookup is required: in Butter Knife a missing view, or one of another type, makes the
   * call throw, and the quoted field name appears in that error, so a layout lacking any of these
   * ids fails at bind time instead of leaving a null field.
   */
  public BuySubmitOrderProductUnbinder(T holder, Finder finder, Object source){
    this.holder = holder;
    holder.buyOrderProductImage = finder.findRequiredViewAsType(source, R.id.iv_buy_order_product_image,
        "field 'buyOrderProductImage'", ImageView.class);
    holder.buyOrderProductBrand = finder.findRequiredViewAsType(source,
        R.id.tv_buy_order_product_brand, "field 'buyOrderProductBrand'", TextView.class);
    holder.buyOrderProductParams = finder.findRequiredViewAsType(source,
        R.id.tv_buy_order_product_params, "field 'buyOrderProductParams'", TextView.class);
    holder.buyOrderProductPrice = finder.findRequiredViewAsType(source,
        R.id.tv_buy_order_product_price, "field 'buyOrderProductPrice'", TextView.class);
    holder.buyOrderProductRetailPrice = finder.findRequiredViewAsType(source,
        R.id.tv_buy_order_product_retail_price, "field 'buyOrderProductRetailPrice'", TextView.class);
    holder.buyOrderProductQty = finder.findRequiredViewAsType(source,
        R.id.tv_buy_order_product_qty, "field 'buyOrderProductQty'", TextView.class);
    // The remark and install-position views are typed as TextView, so any TextView subclass at
    // these ids passes the cast.
    holder.buyOrderProductRemark = finder.findRequiredViewAsType(source,
        R.id.edit_buy_order_product_remark, "field 'buyOrderProductRemark'", TextView.class);
      holder.buyProductInstallPosition = finder.findRequiredViewAsType(source,
              R.id.edit_buy_order_product_install_position, "field 'buyProductInstallPosition'", TextView.class);
      holder.llInstallPosition = finder.findRequiredViewAsType(source,
              R.id.ll_buy_order_product_install_position, "field 'llInstallPosition'", LinearLayout.class);
      holder.llProductRemark = finder.findRequiredViewAsType(source,
              R.id.ll_buy_order_product_remark, "field 'llProductRemark'", LinearLayout.class);
      holder.productActionIcon = finder.findRequiredViewAsType(source,
              R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
      holder.tvProductDiscount = finder.findRequiredViewAsType(source,
              R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
      holder.llProductDiscount = finder.findRequiredViewAsType(source,
              R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T holder = this.holder;
    // A null holder means unbind already ran for this binding; repeating it throws instead of
    // silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields cleared here must match those set in the constructor one for one; a field added
    // there and not here keeps its view after unbind.
    holder.buyOrderProductImage = null;
    holder.buyOrderProductBrand = null;
    holder.buyOrderProductParams = null;
    holder.buyOrderProductPrice = null;
    holder.buyOrderProductRetailPrice = null;
    holder.buyOrderProductQty = null;
    holder.buyOrderProductRemark = null;
    holder.buyProductInstallPosition = null;
    holder.llInstallPosition = null;
    holder.llProductRemark = null;
    holder.productActionIcon = null;
    holder.tvProductDiscount = null;
    holder.llProductDiscount = null;

    this.holder = null;
  }
}
