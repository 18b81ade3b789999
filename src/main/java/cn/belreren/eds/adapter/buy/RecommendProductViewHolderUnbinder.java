/*
 * Binds RecommendProductAdapter.ViewHolder: the constructor looks up nine views in source and
 * stores them in the holder's fields. These are the picture, name, number, format, retail price,
 * price, activity icon, discount text and discount layout. unbind sets each field back to null and
 * releases the holder.
 */
package cn.belreren.eds.adapter.buy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * 推荐商品viewholder
 *
 */

public class RecommendProductViewHolderUnbinder<T extends RecommendProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong type fails
   * here and not later in the adapter.
   */
  public RecommendProductViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.buyProductPic = finder.findRequiredViewAsType(source, R.id.iv_buy_productitem_pic, "field 'buyProductPic'", ImageView.class);
    target.buyProductName = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_name, "field 'buyProductName'", TextView.class);
    target.buyProductNum = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_num, "field 'buyProductNum'", TextView.class);
    target.buyProductFormat = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_format, "field 'buyProductFormat'", TextView.class);
    target.buyProductPriceRetail = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price_retail, "field 'buyProductPriceRetail'", TextView.class);
    target.buyProductPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price, "field 'buyProductPrice'", TextView.class);
    target.buyProductActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'buyProductActionIcon'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    // The discount container is typed as a LinearLayout, so the layout must use that class for
    // ll_product_discount.
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  /**
   * Clears the same nine fields set in the constructor; any field added there must be cleared here
   * too.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyProductPic = null;
    target.buyProductName = null;
    target.buyProductNum = null;
    target.buyProductFormat = null;
    target.buyProductPriceRetail = null;
    target.buyProductPrice = null;
    target.buyProductActionIcon = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    this.target = null;
  }
}
