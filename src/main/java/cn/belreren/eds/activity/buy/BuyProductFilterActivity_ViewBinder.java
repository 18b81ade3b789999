/*
 * Implements ButterKnife's ViewBinder for the filter screen by returning a new
 * BuyProductFilterActivityBinder built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyProductFilterActivity_ViewBinder implements ViewBinder<BuyProductFilterActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyProductFilterActivity target,
      Object source) {
    return new BuyProductFilterActivityBinder<>(target, finder, source);
  }
}
