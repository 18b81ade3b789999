/*
 * Wires a HomeActivity's views to its fields and click handling, then undoes that wiring on
 * request. The constructor looks up each required view in source through the Finder and stores it
 * in the target's fields. For the five tab containers (buy, filter, design, cart, mine), it also
 * installs a debouncing click listener that forwards to target.onClick. Those five views are also
 * kept in private fields so unbind can detach their listeners after the target's fields are
 * cleared. unbind nulls every bound field, removes the listeners and drops the target, so a second
 * call throws IllegalStateException.
 */
package cn.belreren.eds.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards is the marker that the bindings are cleared, which is
     * what makes a repeated unbind fail.
     */
    protected T target;

    /**
     * These views are retained here, separately from the target, because unbind nulls the target's
     * fields before it detaches the click listeners and needs another reference to reach them.
     */
    private View viewHomeBuy;
    private View viewHomeFilter;
    private View viewHomeDesign;
    private View viewHomeCart;
    private View viewHomeMine;

    public HomeActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception rather than returning null; the quoted
        // description names the field in that failure message.
        target.homeBuy = finder.findRequiredViewAsType(source, R.id.iv_home_buy, "field 'homeBuy'", ImageView.class);
        target.homeBuyText = finder.findRequiredViewAsType(source, R.id.tv_home_buy, "field 'homeBuyText'", TextView.class);
        target.homeFilter = finder.findRequiredViewAsType(source, R.id.iv_home_filter, "field 'homeFilter'", ImageView.class);
        target.homeFilterText = finder.findRequiredViewAsType(source, R.id.tv_home_filter, "field 'homeFilterText'", TextView.class);
        target.homeDesign = finder.findRequiredViewAsType(source, R.id.iv_home_design, "field 'homeDesign'", ImageView.class);
        target.homeDesignText = finder.findRequiredViewAsType(source, R.id.tv_home_design, "field 'homeDesignText'", TextView.class);
        target.homeCart = finder.findRequiredViewAsType(source, R.id.iv_home_cart, "field 'homeCart'", ImageView.class);
        target.homeCartText = finder.findRequiredViewAsType(source, R.id.tv_home_cart, "field 'homeCartText'", TextView.class);
        target.homeMine = finder.findRequiredViewAsType(source, R.id.iv_home_mine, "field 'homeMine'", ImageView.class);
        target.homeMineText = finder.findRequiredViewAsType(source, R.id.tv_home_mine, "field 'homeMineText'", TextView.class);
        target.mRlNetworkError = finder.findRequiredViewAsType(source, R.id.rl_network_error, "field 'mRlNetworkError'", RelativeLayout.class);
        target.cartNum = finder.findRequiredViewAsType(source, R.id.tv_cart_product_num, "field 'cartNum'", TextView.class);
        // The view is fetched once, untyped, so the same reference can be cast into the field,
        // receive the listener and be retained for unbind; the description names both the field
        // and the onClick method it feeds.
        view = finder.findRequiredView(source, R.id.ll_home_buy, "field 'llHomeBuy' and method 'onClick'");
        target.llHomeBuy = finder.castView(view, R.id.ll_home_buy, "field 'llHomeBuy'", LinearLayout.class);
        viewHomeBuy = view;
        // The listener suppresses rapid repeated clicks before forwarding. All five listeners call
        // the same target.onClick, which must tell the tabs apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_home_filter, "field 'llHomeFilter' and method 'onClick'");
        target.llHomeFilter = finder.castView(view, R.id.ll_home_filter, "field 'llHomeFilter'", LinearLayout.class);
        viewHomeFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_home_design, "field 'llHomeDesign' and method 'onClick'");
        target.llHomeDesign = finder.castView(view, R.id.ll_home_design, "field 'llHomeDesign'", LinearLayout.class);
        viewHomeDesign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_home_cart, "field 'rlHomeCart' and method 'onClick'");
        target.rlHomeCart = finder.castView(view, R.id.rl_home_cart, "field 'rlHomeCart'", RelativeLayout.class);
        viewHomeCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_home_mine, "field 'llHomeMine' and method 'onClick'");
        target.llHomeMine = finder.castView(view, R.id.ll_home_mine, "field 'llHomeMine'", LinearLayout.class);
        viewHomeMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the null check and the clearing below work on
        // one value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to views from the bound hierarchy.
        target.homeBuy = null;
        target.homeBuyText = null;
        target.homeFilter = null;
        target.homeFilterText = null;
        target.homeDesign = null;
        target.homeDesignText = null;
        target.homeCart = null;
        target.homeCartText = null;
        target.homeMine = null;
        target.homeMineText = null;
        target.mRlNetworkError = null;
        target.cartNum = null;
        target.llHomeBuy = null;
        target.llHomeFilter = null;
        target.llHomeDesign = null;
        target.rlHomeCart = null;
        target.llHomeMine = null;

        // Each anonymous listener captures target, so a view left with its listener would keep the
        // activity reachable; the listener is removed before the retained view reference is
        // dropped.
        viewHomeBuy.setOnClickListener(null);
        viewHomeBuy = null;
        viewHomeFilter.setOnClickListener(null);
        viewHomeFilter = null;
        viewHomeDesign.setOnClickListener(null);
        viewHomeDesign = null;
        viewHomeCart.setOnClickListener(null);
        viewHomeCart = null;
        viewHomeMine.setOnClickListener(null);
        viewHomeMine = null;

        // From here on, any call to unbind hits the IllegalStateException above.
        this.target = null;
    }
}
