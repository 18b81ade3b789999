/*
 * ButterKnife entry for OrderPaySucceedActivity: bind passes target, finder and source to
 * OrderPaySucceedActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPaySucceedActivity_ViewBinder implements ViewBinder<OrderPaySucceedActivity> {
  @Override public Unbinder bind(Finder finder, final OrderPaySucceedActivity target, Object source) {
    return new OrderPaySucceedActivityBinder<>(target, finder, source);
  }
}
