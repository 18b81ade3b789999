/*
 * Implements ButterKnife's ViewBinder for OrderRefundActivity; bind passes target, finder and
 * source to a new OrderRefundActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @Description 建立映射关系
 */
public final class OrderRefundActivity_ViewBinder implements ViewBinder<OrderRefundActivity> {

    @Override
    public Unbinder bind(final Finder finder, final OrderRefundActivity target, Object source) {
        return new OrderRefundActivityBinder<>(target, finder, source);
    }
}
