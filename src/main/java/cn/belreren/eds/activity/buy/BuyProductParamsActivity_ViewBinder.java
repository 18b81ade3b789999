/*
 * Implements ButterKnife's ViewBinder for the params screen by returning a new
 * BuyProductParamsActivityBinder built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyProductParamsActivity_ViewBinder implements ViewBinder<BuyProductParamsActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyProductParamsActivity target,
      Object source) {
    return new BuyProductParamsActivityBinder<>(target, finder, source);
  }
}
