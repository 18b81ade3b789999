/*
 * ButterKnife entry for OrderDetailActivity: bind passes target, finder and source to
 * OrderDetailActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, final OrderDetailActivity target, Object source) {
    return new OrderDetailActivityBinder<>(target, finder, source);
  }
}
