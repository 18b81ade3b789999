/*
 * ButterKnife entry for OrderListActivity: bind passes target, finder and source to
 * OrderListActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder<OrderListActivity> {
  @Override public Unbinder bind(Finder finder, final OrderListActivity target, Object source) {
    return new OrderListActivityBinder<>(target, finder, source);
  }
}
