/*
 * Holds the views of a product item layout: an image, texts for name, number, price and retail
 * price, and a guideline, inside a ConstraintLayout root. It declares no variables or expressions,
 * so its public view fields are the only way to reach the views, and a rebind only clears the
 * pending flag. Besides bind, it offers two inflate overloads that go through DataBindingUtil with
 * the item_brand_action_product layout.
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

public class ItemBrandActionProductBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Guideline guideline;
    public final ImageView productImage;
    /**
     * The root is kept private; callers reach it through the binding's root view instead.
     */
    private final ConstraintLayout rootLayout;
    public final TextView productNameText;
    public final TextView productNumText;
    public final TextView productPriceText;
    public final TextView productRetailPriceText;
    private long mDirtyFlags = -1L;

    static {
        // Ids fill slots 1 to 6; slot 0 is the root, whose tag the constructor clears.
        sViewsWithIds.put(R.id.tv_brand_product_name, 1);
        sViewsWithIds.put(R.id.tv_brand_product_num, 2);
        sViewsWithIds.put(R.id.tv_brand_product_price, 3);
        sViewsWithIds.put(R.id.tv_brand_product_retail_price, 4);
        sViewsWithIds.put(R.id.guideline3, 5);
        sViewsWithIds.put(R.id.iv_brand_product_img, 6);
    }

    public ItemBrandActionProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six views by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[5];
        this.productImage = (ImageView) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productNameText = (TextView) bindings[1];
        this.productNumText = (TextView) bindings[2];
        this.productPriceText = (TextView) bindings[3];
        this.productRetailPriceText = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since there are no variables to track separately.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
        // Drains the flags so hasPendingBindings turns false; no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component set on DataBindingUtil, which may be null if none was
     * set.
     */
    public static ItemBrandActionProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBrandActionProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class registered for this layout id, and the cast
        // narrows it to this type. With attachToRoot true, the inflated view is added to root.
        return (ItemBrandActionProductBinding)DataBindingUtil.inflate(inflater, R.layout.item_brand_action_product, root, attachToRoot, bindingComponent);
    }

    public static ItemBrandActionProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this tag is bound; any other tag, null included, throws a
        // RuntimeException naming it.
        if (!"layout/item_brand_action_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandActionProductBinding(bindingComponent, view);
    }
}
