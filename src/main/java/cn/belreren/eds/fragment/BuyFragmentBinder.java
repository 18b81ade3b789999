/*
 * Binds fourteen views of the buy screen layout into fields of a BuyFragment, and clears them
 * again in unbind(). The constructor looks up each view by id, and ButterKnife's
 * findRequiredViewAsType throws if the view is absent or of another class, naming the field in its
 * message. unbind() nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package cn.belreren.eds.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;
import cn.belreren.eds.widget.AdvertisementView;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * T accepts any BuyFragment subclass. The fields are assigned directly from this class, so they
 * cannot be private on the target.
 */
public class BuyFragmentBinder<T extends BuyFragment> implements Unbinder {
  /**
   * Null after unbind(). The check in unbind() relies on this to detect a repeated call.
   */
  protected T target;

  public BuyFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, so a failure partway leaves the earlier fields already set on the
    // target.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.srl_product_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headerView = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'headerView'", RelativeLayout.class);
    target.buyProductLayout = finder.findRequiredViewAsType(source, R.id.ll_buy_product, "field 'buyProductLayout'", LinearLayout.class);
    target.textViewLoading = finder.findRequiredViewAsType(source, R.id.tv_loading_info, "field 'textViewLoading'", TextView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.sv_buy_fragment_all, "field 'mScrollView'", NestedScrollView.class);
    target.ad1Content = finder.findRequiredViewAsType(source, R.id.rl_ad1, "field 'ad1Content'", RelativeLayout.class);
    target.ad1 = finder.findRequiredViewAsType(source, R.id.adv_ad1, "field 'ad1'", AdvertisementView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivCloseAd1 = finder.findRequiredViewAsType(source, R.id.iv_close_ad1, "field 'ivCloseAd1'", ImageView.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_buy_fragment, "field 'toolbar'", Toolbar.class);
    target.firstConvenientBanner = finder.findRequiredViewAsType(source, R.id.cb_ad_first, "field 'firstConvenientBanner'", ConvenientBanner.class);
    // The class argument decides the cast: the view at this id must be a TextView, or binding
    // throws.
    target.scanQrCode = finder.findRequiredViewAsType(source, R.id.iv_buy_scan_qr_code, "field 'scanQrCode'", TextView.class);
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that the null check and the clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This binder sets no listeners, so nulling the fields is all that unbinding has to do.
    target.mSwipeRefreshLayout = null;
    target.headerView = null;
    target.buyProductLayout = null;
    target.textViewLoading = null;
    target.mScrollView = null;
    target.ad1Content = null;
    target.ad1 = null;
    target.tvSearch = null;
    target.ivCloseAd1 = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.firstConvenientBanner = null;
    target.scanQrCode = null;
    target.collapsingToolbarLayout = null;

    // Cleared last, which marks the binder as spent.
    this.target = null;
  }
}
