/*
 * Implements ButterKnife's ViewBinder for the product detail screen by returning a new
 * BuyProductDetailActivityBinder built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyProductDetailActivity_ViewBinder implements ViewBinder<BuyProductDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyProductDetailActivity target,
      Object source) {
    return new BuyProductDetailActivityBinder<>(target, finder, source);
  }
}
