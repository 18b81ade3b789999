/*
 * Connects ButterKnife's binder lookup for OrderSubmitActivity to OrderSubmitActivityBinding,
 * building one from target, finder and source on each bind call and returning it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderSubmitActivity_ViewBinder implements ViewBinder<cn.belreren.eds.activity.buy.OrderSubmitActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.belreren.eds.activity.buy.OrderSubmitActivity target, Object source) {
    return new OrderSubmitActivityBinding<>(target, finder, source);
  }
}
