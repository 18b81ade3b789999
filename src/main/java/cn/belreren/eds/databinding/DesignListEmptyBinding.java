/*
 * Wraps the design list's empty-state layout: its root LinearLayout and an add button, looked up
 * once in the constructor. The layout declares no variables, so a rebind only clears the pending
 * flag and writes nothing to the views.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.belreren.eds.R;

public class DesignListEmptyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button addButton;
    public final LinearLayout emptyLayout;
    private long mDirtyFlags = -1;

    static {

        // Only the button is listed, in slot 1; slot 0 is the root, whose tag the constructor
        // clears.
        sViewsWithIds.put(R.id.btn_design_add, 1);
    }

    public DesignListEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, because nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.addButton = (Button) bindings[1];
        this.emptyLayout = (LinearLayout) bindings[0];
        this.emptyLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for "everything", since there are no variables to track apart.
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
        // Always false, since no object is ever registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Draining the flags is the only work done; afterwards hasPendingBindings reports false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DesignListEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's tag, null included, with a
        // RuntimeException.
        if (!"layout/design_list_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DesignListEmptyBinding(bindingComponent, view);
    }
}
