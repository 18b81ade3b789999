/*
 * Attaches the views of a design filter product item to a DesignFilterProductAdapter.ViewHolder,
 * and detaches them again. The constructor resolves each required id in source through the Finder,
 * checks its widget type and assigns it to the holder field of the same role. unbind nulls every
 * field it set, then drops target. After that, any further unbind throws.
 */
package cn.belreren.eds.adapter.design;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignFilterProductViewBinder<T extends DesignFilterProductAdapter.ViewHolder> implements Unbinder {


    protected T target;

    /**
     * Each required lookup fails binding at once when the id is missing or has another widget
     * type. Fields after the failing one are never assigned.
     */
    public DesignFilterProductViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.designFilterProductImage = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_image, "field 'designFilterProductImage'", ImageView.class);
        target.designFilterProductBrand = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_brand, "field 'designFilterProductBrand'", TextView.class);
        target.designFilterProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_retail_price, "field 'designFilterProductRetailPrice'", TextView.class);
        target.designFilterProductPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_price, "field 'designFilterProductPrice'", TextView.class);
        target.designFilterProductFormat = finder.findRequiredViewAsType(source, R.id.tv_design_filter_product_format, "field 'designFilterProductFormat'", TextView.class);
        target.designFilterProductSelect = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_select, "field 'designFilterProductSelect'", ImageView.class);
        target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_buy_product_action_icon, "field 'productActionIcon'", ImageView.class);
        target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
        target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designFilterProductImage = null;
        target.designFilterProductBrand = null;
        target.designFilterProductRetailPrice = null;
        target.designFilterProductPrice = null;
        target.designFilterProductFormat = null;
        target.designFilterProductSelect = null;
        target.productActionIcon = null;
        target.tvProductDiscount = null;
        target.llProductDiscount = null;

        // Clearing target last makes any later unbind hit the null check above instead of touching
        // the holder again.
        this.target = null;
    }
}
