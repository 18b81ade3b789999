/*
 * Forwards every scroll change that a ViewTreeObserver reports to the detail activity's
 * updateNavTab, with no arguments, so that method has to read the scroll position itself.
 */
package cn.belreren.eds.activity.buy;

import android.view.ViewTreeObserver;

final class ProductDetailScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  private final BuyProductDetailActivity activity;

  private ProductDetailScrollListener(BuyProductDetailActivity activity) {
    this.activity = activity;
  }

  public static ViewTreeObserver.OnScrollChangedListener createScrollListener(BuyProductDetailActivity activity) {
    return new ProductDetailScrollListener(activity);
  }

  @Override
  public void onScrollChanged() {
    activity.updateNavTab();
  }
}
