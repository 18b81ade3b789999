/*
 * Supplies ButterKnife's ViewBinder for OrderRefundDetailCloseActivity. Each bind call returns a
 * new OrderRefundDetailCloseActivityBinder, built from the target, finder and source, as its
 * Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderRefundDetailCloseActivity_ViewBinder implements ViewBinder<OrderRefundDetailCloseActivity> {
    @Override 
    public Unbinder bind(Finder finder, OrderRefundDetailCloseActivity target, Object source) {
        return new OrderRefundDetailCloseActivityBinder<>(target, finder, source);
    } 
 }
