/*
 * Returns a new BuyBrandActivityBinding built from the target activity, finder and source as the
 * ButterKnife binding.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyBrandActivity_ViewBinder implements ViewBinder<BuyBrandActivity> {
    @Override
    public Unbinder bind(Finder finder, BuyBrandActivity target, Object source) {
        return new BuyBrandActivityBinding<>(target, finder, source);
    }
}
