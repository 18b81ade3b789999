/*
 * ButterKnife view binder for NegotiatedPaymentActivity: bind passes target, finder and source to
 * a new NegotiatedPaymentActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NegotiatedPaymentActivity_ViewBinder implements ViewBinder<NegotiatedPaymentActivity> {
    @Override
    public Unbinder bind(Finder finder, NegotiatedPaymentActivity target, Object source) {
        return new NegotiatedPaymentActivityBinder<>(target, finder, source);
    }
}
