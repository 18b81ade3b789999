/*
 * Supplies ButterKnife's ViewBinder for OrderRefundServiceActivity. bind returns a new
 * OrderRefundServiceActivityBinder, made from target, finder and source, as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderRefundServiceActivity_ViewBinder implements ViewBinder<OrderRefundServiceActivity> {
    @Override 
    public Unbinder bind(Finder finder, OrderRefundServiceActivity target, Object source) {
        return new OrderRefundServiceActivityBinder<>(target, finder, source);
    } 
 }
