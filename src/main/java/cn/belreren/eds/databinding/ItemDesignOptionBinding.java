/*
 * Shows the name of a ConditionSelectionBean in the single text view of a selection option row.
 * The constructor finds both views by their binding tags, because there is no id table, and then
 * marks everything dirty. When dirty bit 1 or 2 is set, executeBindings reads the name from the
 * condition field and writes it to the text view. If the condition is null, the text view is given
 * null text.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.eds.models.randomheart.ConditionSelectionBean;

public class ItemDesignOptionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    /**
     * Null because no view here is found by id; both views carry binding tags.
     */
    private static final SparseIntArray viewsWithIds = null;
    public final TextView nameText;
    private final LinearLayout rootLayout;
    private ConditionSelectionBean condition;
    private long dirtyFlags = -1;

    public ItemDesignOptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are two slots: the root at 0 and the name text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, bindingIncludes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemDesignOptionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_design_option_rv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDesignOptionBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebuild everything. Mask 3 in executeBindings accepts it as well as bit
            // 1.
            this.dirtyFlags = 2;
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
        long dirtyFlags;
        String nameString = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are read and cleared under the lock, so hasPendingBindings reports false
            // once the pass starts.
            this.dirtyFlags = 0;
        }
        final ConditionSelectionBean condition = this.condition;
        // Both the dirty test and a non-null condition are needed before the name is read;
        // otherwise nameString stays null.
        if ((3 & dirtyFlags) != 0 && condition != null) {
            nameString = condition.getName();
        }
        // The view is written whenever bit 1 or 2 was set, even with a null name, so stale text is
        // cleared.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameString);
        }
    }
}
