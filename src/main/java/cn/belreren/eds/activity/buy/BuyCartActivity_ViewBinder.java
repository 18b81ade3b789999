/*
 * ButterKnife binder for BuyCartActivity: bind passes the target, finder and source to a new
 * BuyCartActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyCartActivity_ViewBinder implements ViewBinder<BuyCartActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyCartActivity target, Object source) {
    return new BuyCartActivityBinder<>(target, finder, source);
  }
}
