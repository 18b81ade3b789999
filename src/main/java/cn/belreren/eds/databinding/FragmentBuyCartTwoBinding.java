/*
 * Binds the cart fragment layout. It exposes its looked-up views as fields and wires one shared
 * click listener onto three action buttons and the status text. setFragment stores a
 * CartFragmentV2.ToolbarClickHandler, sets flag bit 1 and requests a rebind. executeBindings then
 * drains the flags and reapplies the listener when the handler bit or the full-rebind bit 2 is
 * set. The check button, select-all box, recycler and the remaining layouts have no binding
 * expressions and are only exposed as fields.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.fragment.CartFragmentV2;

public class FragmentBuyCartTwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button leftActionButton;
    public final Button middleActionButton;
    public final Button rightActionButton;
    public final Button checkButton;
    public final CheckBox selectAllCheckBox;
    public final LinearLayout buyCartActionLayout;
    public final LinearLayout buySubmitLayout;
    public final LinearLayout cartInfoLayout;
    public final LinearLayout cartTotalLayout;
    public final RelativeLayout rootLayout;
    public final RecyclerView cartRecycler;
    public final Toolbar toolbar;
    public final TextView statusText;
    public final TextView commodityText;
    public final TextView totalPriceText;
    /**
     * The handler from setFragment, read once per executeBindings pass.
     */
    private CartFragmentV2.ToolbarClickHandler mFragment;
    /**
     * Built lazily on the first pass with a non-null handler, then reused so that only its target
     * changes.
     */
    private CartClickListener mCartClickListener;
    private long mDirtyFlags = -1L;

    static {
        // Slots 5 to 14 hold views found by id; slots 0 to 4 are the root, status text and three
        // action buttons, whose tags the constructor clears.
        sViewsWithIds.put(R.id.toolbar_cart, 5);
        sViewsWithIds.put(R.id.rv_slide_cart, 6);
        sViewsWithIds.put(R.id.ll_cart_info, 7);
        sViewsWithIds.put(R.id.tv_cart_commodity, 8);
        sViewsWithIds.put(R.id.tv_cart_totalprice, 9);
        sViewsWithIds.put(R.id.ll_cart_total, 10);
        sViewsWithIds.put(R.id.chk_cart_all, 11);
        sViewsWithIds.put(R.id.ll_buy_cart_action, 12);
        sViewsWithIds.put(R.id.ll_buy_submit_action, 13);
        sViewsWithIds.put(R.id.btn_cart_check, 14);
    }

    public FragmentBuyCartTwoBinding(DataBindingComponent bindingComponent, View root) {
        // No observed objects, so a change inside the handler never triggers a rebind; only
        // calling setFragment again does.
        super(bindingComponent, root, 0);
        // 15 slots: the highest index, 14 for the check button, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.leftActionButton = (Button) bindings[2];
        this.leftActionButton.setTag(null);
        this.middleActionButton = (Button) bindings[3];
        this.middleActionButton.setTag(null);
        this.rightActionButton = (Button) bindings[4];
        this.rightActionButton.setTag(null);
        this.checkButton = (Button) bindings[14];
        this.selectAllCheckBox = (CheckBox) bindings[11];
        this.buyCartActionLayout = (LinearLayout) bindings[12];
        this.buySubmitLayout = (LinearLayout) bindings[13];
        this.cartInfoLayout = (LinearLayout) bindings[7];
        this.cartTotalLayout = (LinearLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cartRecycler = (RecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[5];
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.commodityText = (TextView) bindings[8];
        this.totalPriceText = (TextView) bindings[9];
        this.setRootTag(root);
        // Called last, so the first rebind sees every field assigned.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit; mask 3 in executeBindings includes it.
            mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setFragment(CartFragmentV2.ToolbarClickHandler Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 4 is the variable id that setVariable routes to setFragment.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 4 is known here; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        switch (variableId) {
            case 4:
                setFragment((CartFragmentV2.ToolbarClickHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setFragment call during the
        // pass marks the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartFragmentV2.ToolbarClickHandler fragment = mFragment;
        CartClickListener fragmentOnClickListenerAndJavaLangObject = null;

        // Mask 3 = handler bit 1 plus full bit 2. After construction the flags are 2, and 2 & 3 =
        // 2, so listeners are applied even before any handler is set; in that case they are null.
        if ((dirtyFlags & 3) != 0) {
            if (fragment != null) {
                if (mCartClickListener == null) {
                    mCartClickListener = new CartClickListener();
                }
                // setValue hands back the listener only for a non-null handler.
                fragmentOnClickListenerAndJavaLangObject = mCartClickListener.setValue(fragment);
            }
        }
        // Same mask as the block above, so the listeners are set exactly when the listener was
        // recomputed; a null value clears the click handlers on all four views.
        if ((dirtyFlags & 3) != 0) {
            this.leftActionButton.setOnClickListener(fragmentOnClickListenerAndJavaLangObject);
            this.middleActionButton.setOnClickListener(fragmentOnClickListenerAndJavaLangObject);
            this.rightActionButton.setOnClickListener(fragmentOnClickListenerAndJavaLangObject);
            this.statusText.setOnClickListener(fragmentOnClickListenerAndJavaLangObject);
        }
    }

    public static FragmentBuyCartTwoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this tag is bound; anything else, null included, throws a
        // RuntimeException with the tag.
        if (!"layout/fragment_buy_cart_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBuyCartTwoBinding(bindingComponent, view);
    }

    /**
     * One instance serves all four clickable views and passes the clicked View on, so the handler
     * tells them apart by the view.
     */
    public static class CartClickListener implements View.OnClickListener {
        private CartFragmentV2.ToolbarClickHandler handler;

        public CartClickListener setValue(CartFragmentV2.ToolbarClickHandler handler) {
            this.handler = handler;
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            handler.onViewClick(view);
        }
    }
}
