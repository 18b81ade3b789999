/*
 * Holds the views of the buy fragment layout: an app bar, an ad banner from the ConvenientBanner
 * library, a toolbar, scan and search texts and a recycler, all under a SmoothSwipeRefreshLayout
 * root. The layout has no variables or expressions, so the constructor's single lookup is the real
 * work. Rebinding only clears the pending flag.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.SmoothSwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class FragmentBuyV2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBarLayout;
    public final ConvenientBanner adBanner;
    public final TextView scanQrCodeText;
    public final RecyclerView mainRecycler;
    public final SmoothSwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView searchText;
    private long mDirtyFlags = -1;

    static {

        // The six listed ids fill slots 1 to 6; slot 0 is the refresh-layout root.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.cb_ad_top_banner, 2);
        sViewsWithIds.put(R.id.toolbar_buy_fragment, 3);
        sViewsWithIds.put(R.id.iv_buy_scan_qr_code, 4);
        sViewsWithIds.put(R.id.tv_buy_search, 5);
        sViewsWithIds.put(R.id.rv_buy_fragment_main, 6);
    }

    public FragmentBuyV2Binding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, since the layout has nothing to watch.
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six views by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.adBanner = (ConvenientBanner) bindings[2];
        this.scanQrCodeText = (TextView) bindings[4];
        this.mainRecycler = (RecyclerView) bindings[6];
        this.refreshLayout = (SmoothSwipeRefreshLayout) bindings[0];
        // Only the root had a binding tag to clear; setRootTag below then ties the root view to
        // this binding.
        this.refreshLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.searchText = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding because there are no variables.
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
        // Always false: no object is registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are drained so hasPendingBindings returns false; no view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentBuyV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that shows the tag.
        if (!"layout/fragment_buy_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBuyV2Binding(bindingComponent, view);
    }
}
