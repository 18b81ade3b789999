/*
 * Implements ButterKnife's ViewBinder for the rank screen by returning a new
 * BuyHotProductRankActivityBinder built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyHotProductRankActivity_ViewBinder implements ViewBinder<BuyHotProductRankActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyHotProductRankActivity target,
      Object source) {
    return new BuyHotProductRankActivityBinder<>(target, finder, source);
  }
}
