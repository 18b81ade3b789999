/*
 * Binds the design list fragment layout: a collapsing app bar with tabs and a parallax recycler,
 * all under a SmoothSwipeRefreshLayout root. Its one variable is a DesignListFragment.ClickHandler
 * given through setFragment. executeBindings wraps the handler in a reused DesignListClickListener
 * and attaches it to an icon and two clickable texts. Flag value 1 marks a new handler and value 2
 * a full rebind; both are tested with mask 3. Other views have no expressions and are only exposed
 * as fields.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.fragment.DesignListFragment;
import cn.belreren.eds.widget.ParallaxRecyclerView;
import cn.belreren.eds.widget.SmoothSwipeRefreshLayout;

public class FragmentDesignListV2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView clickableIcon;
    public final RelativeLayout bannerLayout;
    public final SmoothSwipeRefreshLayout refreshLayout;
    public final TextView titleText;
    public final ParallaxRecyclerView listRecycler;
    public final LinearLayout listLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView clickableTextFirst;
    public final TextView clickableTextSecond;
    public final TabItem myWorkTab;
    public final TabItem plazaTab;
    /**
     * Reused across passes; only its handler is replaced when setFragment supplies a new one.
     */
    private DesignListClickListener mDesignListClickListener;
    /**
     * Holds the value passed to setFragment.
     */
    private DesignListFragment.ClickHandler mClickHandler;
    private long mDirtyFlags = -1;

    static {

        // Slots 4 to 14 are found by id; slots 0 to 3 are the root, the icon and the two clickable
        // texts, whose tags the constructor clears.
        sViewsWithIds.put(R.id.design_coordinator_contanier, 4);
        sViewsWithIds.put(R.id.design_ab_layout, 5);
        sViewsWithIds.put(R.id.design_collapsing_layouts, 6);
        sViewsWithIds.put(R.id.design_list_rl_banner, 7);
        sViewsWithIds.put(R.id.toolbar_design_list, 8);
        sViewsWithIds.put(R.id.design_title, 9);
        sViewsWithIds.put(R.id.ll_design_tab, 10);
        sViewsWithIds.put(R.id.tv_design_tab_plaza, 11);
        sViewsWithIds.put(R.id.tv_design_tab_my_work, 12);
        sViewsWithIds.put(R.id.ll_design_list, 13);
        sViewsWithIds.put(R.id.fl_design_list_content, 14);
    }

    public FragmentDesignListV2Binding(DataBindingComponent bindingComponent, View root) {
        // No observed objects: the handler is a plain variable, so only a new setFragment call
        // triggers a rebind.
        super(bindingComponent, root, 0);
        // 15 slots: the highest index, 14, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[5];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[6];
        this.coordinatorLayout = (CoordinatorLayout) bindings[4];
        this.clickableIcon = (ImageView) bindings[2];
        this.clickableIcon.setTag(null);
        this.bannerLayout = (RelativeLayout) bindings[7];
        this.refreshLayout = (SmoothSwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.titleText = (TextView) bindings[9];
        // The recycler field comes from slot 14, which belongs to the fl_design_list_content id.
        this.listRecycler = (ParallaxRecyclerView) bindings[14];
        this.listLayout = (LinearLayout) bindings[13];
        this.tabLayout = (TabLayout) bindings[10];
        this.toolbar = (Toolbar) bindings[8];
        this.clickableTextFirst = (TextView) bindings[1];
        this.clickableTextFirst.setTag(null);
        this.clickableTextSecond = (TextView) bindings[3];
        this.clickableTextSecond.setTag(null);
        // The two tab fields are TabItem views from slots 12 and 11, found by the tv_design_tab
        // ids.
        this.myWorkTab = (TabItem) bindings[12];
        this.plazaTab = (TabItem) bindings[11];
        this.setRootTag(root);
        // Must follow every field assignment, since it requests the first rebind.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit that mask 3 includes.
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

    public void setFragment(DesignListFragment.ClickHandler Fragment) {
        this.mClickHandler = Fragment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 11 is the variable id that setVariable routes back to this setter.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 11 is handled; any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        switch (variableId) {
            case 11:
                setFragment((DesignListFragment.ClickHandler) variable);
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
        // The flags are copied and zeroed under the lock, so a setFragment call during this pass
        // marks the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null unless a non-null handler is present, which clears the three click handlers
        // below.
        DesignListClickListener ClickHandlerSuperReceiverJavaLangObjectSuperReceiverAndroidViewViewOnClickListener = null;
        DesignListFragment.ClickHandler fragment = mClickHandler;

        // Mask 3 = handler bit 1 plus full bit 2. Example: setFragment after the first pass leaves
        // the flags at 1, and 1 & 3 = 1, so the listener is rebuilt and re-set.
        if ((dirtyFlags & 3) != 0) {
            if (fragment != null) {
                if (mDesignListClickListener == null) {
                    mDesignListClickListener = new DesignListClickListener();
                }
                // setValue returns the listener only when the handler is non-null.
                ClickHandlerSuperReceiverJavaLangObjectSuperReceiverAndroidViewViewOnClickListener = mDesignListClickListener.setValue(fragment);
            }
        }
        // Same condition as above, so the views get the listener from this pass, or null, every
        // time it is recomputed.
        if ((dirtyFlags & 3) != 0) {
            this.clickableIcon.setOnClickListener(ClickHandlerSuperReceiverJavaLangObjectSuperReceiverAndroidViewViewOnClickListener);
            this.clickableTextFirst.setOnClickListener(ClickHandlerSuperReceiverJavaLangObjectSuperReceiverAndroidViewViewOnClickListener);
            this.clickableTextSecond.setOnClickListener(ClickHandlerSuperReceiverJavaLangObjectSuperReceiverAndroidViewViewOnClickListener);
        }
    }

    public static FragmentDesignListV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws a RuntimeException with the
        // tag.
        if (!"layout/fragment_design_list_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDesignListV2Binding(bindingComponent, view);
    }

    /**
     * A single instance backs three views and passes the clicked View to handleClick, so the
     * handler tells them apart by the view.
     */
    public static class DesignListClickListener implements View.OnClickListener {
        private DesignListFragment.ClickHandler handler;

        public DesignListClickListener setValue(DesignListFragment.ClickHandler handler) {
            this.handler = handler;
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            handler.handleClick(view);
        }
    }
}
