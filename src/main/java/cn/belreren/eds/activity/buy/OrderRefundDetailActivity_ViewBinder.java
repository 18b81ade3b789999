/*
 * Implements ButterKnife's ViewBinder for OrderRefundDetailActivity; bind passes target, finder
 * and source to a new OrderRefundDetailActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @Description 建立映射关系
 */
public final class OrderRefundDetailActivity_ViewBinder implements ViewBinder<OrderRefundDetailActivity> {

    @Override
    public Unbinder bind(final Finder finder, final OrderRefundDetailActivity target, Object source) {
        return new OrderRefundDetailActivityBinder<>(target, finder, source);
    }
}
