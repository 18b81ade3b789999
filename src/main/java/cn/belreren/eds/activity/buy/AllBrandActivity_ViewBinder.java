/*
 * Returns a new AllBrandUnbinder built from the target activity, finder and source as the
 * ButterKnife binding.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllBrandActivity_ViewBinder implements ViewBinder<AllBrandActivity> {
    @Override
    public Unbinder bind(Finder finder, AllBrandActivity target, Object source) {
        return new AllBrandUnbinder<>(target, finder, source);
    }
}
