/*
 * Supplies ButterKnife's ViewBinder for OrderRefundTipActivity. bind returns a new
 * OrderRefundTipUnbinder built from target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderRefundTipActivity_ViewBinder implements ViewBinder<OrderRefundTipActivity> {
    @Override 
    public Unbinder bind(Finder finder, OrderRefundTipActivity target, Object source) {
        return new OrderRefundTipUnbinder<>(target, finder, source);
    } 
 }
