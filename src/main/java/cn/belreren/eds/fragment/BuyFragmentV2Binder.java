/*
 * Binds seven views of the second buy screen to a BuyFragmentV2 and routes taps on the scan and
 * search views to its onClick. The two clickable views are also kept in binder fields, so unbind()
 * can detach their listeners after it nulls the target's fields. Calling unbind() twice throws.
 */
package cn.belreren.eds.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class BuyFragmentV2Binder<T extends BuyFragmentV2> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the listener set on it.
   */
  private View scanQrCodeView;

  private View searchView;

  public BuyFragmentV2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    target.adTopBanner = finder.findRequiredViewAsType(source, R.id.cb_ad_top_banner, "field 'adTopBanner'", ConvenientBanner.class);
    // findRequiredView returns the raw view, which is stored for unbinding; castView then checks
    // that it is a TextView before assigning the field.
    target.buyScanQrCode = finder.castView(scanQrCodeView = finder.findRequiredView(source, R.id.iv_buy_scan_qr_code, "field 'buyScanQrCode' and method 'onClick'"), R.id.iv_buy_scan_qr_code, "field 'buyScanQrCode'", TextView.class);
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread. Both views share the fragment's onClick, which receives the tapped view.
    scanQrCodeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.buySearch = finder.castView(searchView = finder.findRequiredView(source, R.id.tv_buy_search, "field 'buySearch' and method 'onClick'"), R.id.tv_buy_search, "field 'buySearch'", TextView.class);
    searchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_fragment, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.buyRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_buy_fragment_main, "field 'buyRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.srl_product_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adTopBanner = null;
    target.buyScanQrCode = null;
    target.buySearch = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.buyRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners drops their captured reference to target, so these views no longer
    // keep the fragment reachable.
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // Nulled last, so the guard at the top of unbind() fires on any later call.
    this.target = null;
  }
}
