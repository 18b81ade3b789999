/*
 * Holds the views of a buy cart row that declares no data variables. The constructor finds the
 * root layout and the brand text view, and callers fill the brand text themselves through the
 * public field. Dirty bits are kept only to follow the base class protocol for hasPendingBindings
 * and executeBindings. executeBindings clears them and writes nothing to the views.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.R;

public class ItemBuyCartBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    private static final SparseIntArray viewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView brandText;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_buy_cart_brand, 1);
    }

    public ItemBuyCartBinding(DataBindingComponent bindingComponent, View root) {
        // 0 means there is no observed object, because there is no variable to watch.
        super(bindingComponent, root, 0);
        // There are two slots: index 0 is the root, found by its tag, and index 1 is the brand
        // text, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, bindingIncludes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.brandText = (TextView) bindings[1];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemBuyCartBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_buy_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBuyCartBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used here, and it only marks that a pass is pending.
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
            // Clearing the bits makes hasPendingBindings report false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
