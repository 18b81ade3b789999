/*
 * Binds seven parameter TextViews from a layout into the fields of a DesignProductParamsView and
 * releases them again. The constructor looks up each view by ID in the source and writes it
 * straight into a field of the target. unbind nulls those fields and the target reference, so the
 * binding can be unbound only once.
 */
package cn.belreren.eds.widget.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignProductParamsBinding<T extends DesignProductParamsView> implements Unbinder {
  protected T target;

  public DesignProductParamsBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the ID is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.designProductParamsBrand = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_brand, "field 'designProductParamsBrand'", TextView.class);
    target.designProductParamsType = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_type, "field 'designProductParamsType'", TextView.class);
    target.designProductParamsSpace = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_space, "field 'designProductParamsSpace'", TextView.class);
    target.designProductParamsStyle = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_style, "field 'designProductParamsStyle'", TextView.class);
    target.designProductParamsMade = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_made, "field 'designProductParamsMade'", TextView.class);
    target.designProductParamsLight = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_light, "field 'designProductParamsLight'", TextView.class);
    target.designProductParamsNum = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_num, "field 'designProductParamsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designProductParamsBrand = null;
    target.designProductParamsType = null;
    target.designProductParamsSpace = null;
    target.designProductParamsStyle = null;
    target.designProductParamsMade = null;
    target.designProductParamsLight = null;
    target.designProductParamsNum = null;

    this.target = null;
  }
}
