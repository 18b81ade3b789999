/*
 * Fills and later clears the twelve view fields of a favorite-product row holder. The constructor
 * stores the holder, then assigns each field from the source by id through findRequiredViewAsType.
 * That call throws if a view is missing or is not of the given class, and the quoted field name
 * appears in the error message. unbind nulls the same twelve fields and then the stored holder, so
 * the holder no longer references the row's views.
 */
package cn.belreren.eds.adapter.mine;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class FavoriteProductViewUnbinder<T extends FavoriteProductAdapter.ViewHolder>
    implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  public FavoriteProductViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in order, so a missing id aborts the constructor and leaves the fields assigned
    // before it already set.
    target.favoriteSelect = finder.findRequiredViewAsType(source, R.id.cb_favorite_select, "field 'favoriteSelect'", CheckBox.class);
    target.favoriteProductImage = finder.findRequiredViewAsType(source, R.id.iv_favorite_product_image, "field 'favoriteProductImage'", ImageView.class);
    target.favoriteAddCart = finder.findRequiredViewAsType(source, R.id.btn_favorite_add_cart, "field 'favoriteAddCart'", Button.class);
    target.favoriteProductBrandName = finder.findRequiredViewAsType(source, R.id.tv_favorite_product_brand_name, "field 'favoriteProductBrandName'", TextView.class);
    target.favoriteProductNum = finder.findRequiredViewAsType(source, R.id.tv_favorite_product_num, "field 'favoriteProductNum'", TextView.class);
    target.favoriteProductDetailPrice = finder.findRequiredViewAsType(source, R.id.tv_favorite_product_detail_price, "field 'favoriteProductDetailPrice'", TextView.class);
    target.favoriteProductPrice = finder.findRequiredViewAsType(source, R.id.tv_favorite_product_price, "field 'favoriteProductPrice'", TextView.class);
    target.whd = finder.findRequiredViewAsType(source, R.id.tv_favorite_product_whd, "field 'whd'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.root_view, "field 'linearLayout'", LinearLayout.class);
    target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
    target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
    target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and null-checked, so a second unbind throws
    // IllegalStateException instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favoriteSelect = null;
    target.favoriteProductImage = null;
    target.favoriteAddCart = null;
    target.favoriteProductBrandName = null;
    target.favoriteProductNum = null;
    target.favoriteProductDetailPrice = null;
    target.favoriteProductPrice = null;
    target.whd = null;
    target.linearLayout = null;
    target.productActionIcon = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;

    // Cleared last, after the holder's fields, so the guard above trips on any later call.
    this.target = null;
  }
}
