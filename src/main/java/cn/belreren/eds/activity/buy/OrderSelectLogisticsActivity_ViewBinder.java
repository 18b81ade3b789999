/*
 * Supplies ButterKnife's ViewBinder for OrderSelectLogisticsActivity. bind returns a new
 * OrderSelectLogisticsUnbinder constructed from target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderSelectLogisticsActivity_ViewBinder implements ViewBinder<OrderSelectLogisticsActivity> {
    @Override
    public Unbinder bind(Finder finder, OrderSelectLogisticsActivity target, Object source) {
        return new OrderSelectLogisticsUnbinder<>(target, finder, source);
    }
}
