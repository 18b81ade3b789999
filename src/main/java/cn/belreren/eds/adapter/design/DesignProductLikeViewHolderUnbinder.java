/*
 * Wires and releases the six view fields of a DesignProductLikeAdapter.ViewHolder. The constructor
 * uses ButterKnife's Finder to look up each required view by id in the source, cast it to
 * ImageView or TextView and store it on the target. unbind later nulls those fields and the held
 * target, and it can run only once.
 */
package cn.belreren.eds.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignProductLikeViewHolderUnbinder<T extends DesignProductLikeAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is detected.
   */
  protected T target;

  public DesignProductLikeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when the view is missing or of
    // another type.
    target.productPic = finder.findRequiredViewAsType(source, R.id.iv_buy_productitem_pic, "field 'productPic'", ImageView.class);
    target.productName = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_name, "field 'productName'", TextView.class);
    target.productNum = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_num, "field 'productNum'", TextView.class);
    target.productFormat = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_format, "field 'productFormat'", TextView.class);
    target.productPriceRetail = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price_retail, "field 'productPriceRetail'", TextView.class);
    target.productPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_productitem_price, "field 'productPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPic = null;
    target.productName = null;
    target.productNum = null;
    target.productFormat = null;
    target.productPriceRetail = null;
    target.productPrice = null;

    this.target = null;
  }
}
