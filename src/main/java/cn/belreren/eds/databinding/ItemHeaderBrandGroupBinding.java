/*
 * Gives typed access to the views of the brand group header, a layout with no data variables, so
 * nothing is bound and callers fill the views themselves. The binding is created either by
 * inflating the layout through DataBindingUtil, with the default or a given binding component, or
 * by bind on a view already inflated from that layout, after its tag is checked. The dirty-bit
 * methods follow the base class protocol, and executeBindings only clears the bit.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.R;

public class ItemHeaderBrandGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    private static final SparseIntArray viewsWithIds;
    public final Guideline guideline;
    public final ImageView productImage;
    public final TextView actionPriceText;
    public final TextView groupNameText;
    public final TextView groupPriceText;
    public final TextView priceText;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_brand_group_name, 1);
        viewsWithIds.put(R.id.tv_brand_group_price, 2);
        viewsWithIds.put(R.id.tv_brand_action_price, 3);
        viewsWithIds.put(R.id.tv_price, 4);
        viewsWithIds.put(R.id.guideline3, 5);
        viewsWithIds.put(R.id.iv_brand_product_img, 6);
    }

    public ItemHeaderBrandGroupBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, since the layout has no variable.
        super(bindingComponent, root, 0);
        // There are seven slots: only the root at 0 is found by tag, and the other six come from
        // the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, bindingIncludes, viewsWithIds);
        this.guideline = (Guideline) bindings[5];
        this.productImage = (ImageView) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag, which mapBindings used to find it, leaves that tag free for
        // other use.
        this.rootLayout.setTag(null);
        this.actionPriceText = (TextView) bindings[3];
        this.groupNameText = (TextView) bindings[1];
        this.groupPriceText = (TextView) bindings[2];
        this.priceText = (TextView) bindings[4];
        setRootTag(root);
        // This runs after every field is assigned, so the pending pass sees a fully built binding.
        this.invalidateAll();
    }

    public static ItemHeaderBrandGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This uses the default component set on DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHeaderBrandGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding that matches it. The cast
        // holds only while this layout is mapped to this class.
        return (ItemHeaderBrandGroupBinding) DataBindingUtil.inflate(inflater, R.layout.item_header_brand_group, root, attachToRoot, bindingComponent);
    }

    public static ItemHeaderBrandGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, is rejected here before the
        // constructor casts its children.
        if (!"layout/item_header_brand_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHeaderBrandGroupBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used; it marks that a pass is pending.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the bit makes hasPendingBindings report false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
