/*
 * Binds the child views of a hot product item into its view holder and clears them on unbind. The
 * holder gains the product image, brand name, retail price, hot count, price, hot label, action
 * icon and the discount text with its container. The constructor fails at once if any id is absent
 * or has the wrong view type. unbind nulls the same fields, then the holder reference, and throws
 * if it is called again.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyHotProductViewBinder<T extends BuyHotProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BuyHotProductViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each description string names the holder field being set, so a failed lookup identifies it.
    target.productImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'productImg'", ImageView.class);
    target.productBrandName = finder.findRequiredViewAsType(source, R.id.tv_product_brand_name, "field 'productBrandName'", TextView.class);
    target.productRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_product_retail_price, "field 'productRetailPrice'", TextView.class);
    target.productHotNum = finder.findRequiredViewAsType(source, R.id.tv_product_hot_num, "field 'productHotNum'", TextView.class);
    target.productPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'productPrice'", TextView.class);
    target.productHot = finder.findRequiredViewAsType(source, R.id.tv_product_hot, "field 'productHot'", TextView.class);
    // The action icon and the two discount views use the same ids as the order binders, so layouts
    // sharing them bind in the same way.
    target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; a second unbind is rejected rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productBrandName = null;
    target.productRetailPrice = null;
    target.productHotNum = null;
    target.productPrice = null;
    target.productHot = null;
    target.productActionIcon = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    this.target = null;
  }
}
