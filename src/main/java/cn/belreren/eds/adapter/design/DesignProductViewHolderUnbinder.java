/*
 * Wires and releases the five view fields of a DesignProductAdapter.ViewHolder. The constructor
 * finds each required view by id in the source through ButterKnife's Finder and stores it, cast,
 * on the target. unbind nulls those fields and the held target, and a second call throws.
 */
package cn.belreren.eds.adapter.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignProductViewHolderUnbinder<T extends DesignProductAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind, which is what the repeated-call check tests.
   */
  protected T target;

  public DesignProductViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when the view is missing or of
    // another type.
    target.designListProductImage = finder.findRequiredViewAsType(source, R.id.iv_design_list_product_image, "field 'designListProductImage'", ImageView.class);
    target.designListProductNum = finder.findRequiredViewAsType(source, R.id.tv_design_list_product_num, "field 'designListProductNum'", TextView.class);
    target.designListProductBrand = finder.findRequiredViewAsType(source, R.id.tv_design_list_product_brand, "field 'designListProductBrand'", TextView.class);
    target.designListProductStyle = finder.findRequiredViewAsType(source, R.id.tv_design_list_product_style, "field 'designListProductStyle'", TextView.class);
    target.designListProductParams = finder.findRequiredViewAsType(source, R.id.tv_design_list_product_params, "field 'designListProductParams'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designListProductImage = null;
    target.designListProductNum = null;
    target.designListProductBrand = null;
    target.designListProductStyle = null;
    target.designListProductParams = null;

    // Clearing the target marks this unbinder as used.
    this.target = null;
  }
}
