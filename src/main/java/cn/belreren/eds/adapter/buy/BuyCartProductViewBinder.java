/*
 * Looks up each child view of a cart product row by resource id and stores it in the matching
 * field of the view holder, then clears those fields again on unbind. The constructor does every
 * lookup at once through the Finder. A layout that lacks any listed id, or whose view there has
 * another type, therefore fails during construction rather than later when a field is used. unbind
 * may run once: it nulls each field it set, then drops its own holder reference, so a second call
 * throws.
 */
package cn.belreren.eds.adapter.buy;

import android.support.annotation.CallSuper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class BuyCartProductViewBinder<T extends BuyCartProductsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binder fills; set to null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * source is the view the ids are searched in; finder decides how that search is done, and the
   * description string names the holder field so a failed lookup can say which one was missing.
   */
  public BuyCartProductViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkbox_product, "field 'checkBox'", CheckBox.class);
    target.productImage = finder.findRequiredViewAsType(source, R.id.iv_buy_cart_product_image, "field 'productImage'", ImageView.class);
    // ivBuyMask and masktest are looked up as TextView, so the views at these ids must be
    // TextViews or subclasses for the cast to succeed.
    target.ivBuyMask = finder.findRequiredViewAsType(source, R.id.iv_buy_mask, "field 'ivBuyMask'", TextView.class);
    target.brandName = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_brand, "field 'brandName'", TextView.class);
    target.productParam = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_param, "field 'productParam'", TextView.class);
    target.productRetail = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_retail_price, "field 'productRetail'", TextView.class);
    target.productPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_price, "field 'productPrice'", TextView.class);
    target.productParams = finder.findRequiredViewAsType(source, R.id.ll_buy_cart_param, "field 'productParams'", LinearLayout.class);
    target.minusOneByOne = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_minus_one_by_one, "field 'minusOneByOne'", TextView.class);
    target.countProduct = finder.findRequiredViewAsType(source, R.id.edit_buy_cart_edit, "field 'countProduct'", EditText.class);
    target.addOneByOne = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_add_one_by_one, "field 'addOneByOne'", TextView.class);
    target.productStock = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_stock, "field 'productStock'", TextView.class);
    target.delImageView = finder.findRequiredViewAsType(source, R.id.iv_buy_cart_del, "field 'delImageView'", ImageView.class);
    target.tvBuyCartProduct = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product, "field 'tvBuyCartProduct'", TextView.class);
    target.productText = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_text, "field 'productText'", TextView.class);
    // productRemark is looked up as ImageView; the view at this id must be an ImageView or
    // subclass.
    target.productRemark = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_remark, "field 'productRemark'", ImageView.class);
    target.masktest = finder.findRequiredViewAsType(source, R.id.iv_buy_mask_test, "field 'masktest'", TextView.class);
    target.cartProductInstallPosition = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_install_position, "field 'cartProductInstallPosition'", TextView.class);
    target.selectInstallPosition = finder.findRequiredViewAsType(source, R.id.iv_buy_cart_product_install_position, "field 'selectInstallPosition'", ImageView.class);
    target.cartProductNum = finder.findRequiredViewAsType(source, R.id.tv_buy_cart_product_num, "field 'cartProductNum'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields set here stay
   * referenced.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.productImage = null;
    target.ivBuyMask = null;
    target.brandName = null;
    target.productParam = null;
    target.productRetail = null;
    target.productPrice = null;
    target.productParams = null;
    target.minusOneByOne = null;
    target.countProduct = null;
    target.addOneByOne = null;
    target.productStock = null;
    target.delImageView = null;
    target.tvBuyCartProduct = null;
    target.productText = null;
    target.productRemark = null;
    target.masktest = null;
    target.cartProductInstallPosition = null;
    target.selectInstallPosition = null;
    target.cartProductNum = null;

    // Cleared last, after all fields, so the null check above rejects any later unbind call.
    this.target = null;
  }
}
