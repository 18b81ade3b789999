/*
 * Attaches the views of one row of the design filter product list to a
 * DesignFilterProductListAdapter.ViewHolder, and releases them later. The constructor looks up
 * each required view id in source through the Finder, casts it to the expected widget type and
 * stores it in the matching holder field. unbind clears those same fields and the stored target.
 * Binding must finish before any holder field is read, and unbind may run only once per binder.
 */
package cn.belreren.eds.adapter.design;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class DesignFilterProductListViewBinder<T extends DesignFilterProductListAdapter.ViewHolder> implements Unbinder {


    protected T target;

    /**
     * The lookups are required ones, so an id absent from source makes binding fail instead of
     * leaving a field null. The quoted string names the field for that failure. Lookups run in
     * order, so the first failure leaves the later fields unset.
     */
    public DesignFilterProductListViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.designFilterListProductImage = finder.findRequiredViewAsType(source, R.id.iv_design_filter_list_product_image, "field 'designFilterListProductImage'", ImageView.class);
        target.designFilterListProductBrand = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_brand, "field 'designFilterListProductBrand'", TextView.class);
        target.designFilterListProductRetailPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_retail_price, "field 'designFilterListProductRetailPrice'", TextView.class);
        target.designFilterListProductPrice = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_price, "field 'designFilterListProductPrice'", TextView.class);

        target.designFilterListProductNum = finder.findRequiredViewAsType(source, R.id.tv_design_filter_list_product_num, "field 'designFilterListProductNum'", TextView.class);

        target.designFilterProductSelect = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_select, "field 'designFilterProductSelect'", ImageView.class);
        // This row finds its action icon under iv_design_filter_product_action_icon, while
        // DesignFilterProductViewBinder uses iv_buy_product_action_icon for the same field.
        target.productActionIcon = finder.findRequiredViewAsType(source, R.id.iv_design_filter_product_action_icon, "field 'productActionIcon'", ImageView.class);
        target.tvProductDiscount = finder.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", TextView.class);
        target.llProductDiscount = finder.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here, so each binder must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.designFilterListProductImage = null;
        target.designFilterListProductBrand = null;
        target.designFilterListProductRetailPrice = null;
        target.designFilterListProductPrice = null;
        target.designFilterListProductNum = null;
        target.designFilterProductSelect = null;
        target.productActionIcon = null;
        target.tvProductDiscount = null;
        target.llProductDiscount = null;

        this.target = null;
    }
}
