/*
 * Lets ButterKnife bind DesignFilterBgActivity: bind returns a new DesignFilterBgBinding, built
 * from the target, finder and source, as its Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterBgActivity_ViewBinder implements ViewBinder<DesignFilterBgActivity> {
    @Override public Unbinder bind(Finder finder,
                                                  DesignFilterBgActivity target,
                                                  Object source) {
        return new DesignFilterBgBinding<>(target, finder, source);
    }
}
