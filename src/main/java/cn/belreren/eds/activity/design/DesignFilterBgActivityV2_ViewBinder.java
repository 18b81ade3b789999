/*
 * Lets ButterKnife bind DesignFilterBgActivityV2: bind returns a new DesignFilterBgV2Binding built
 * from the target, finder and source as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterBgActivityV2_ViewBinder implements ViewBinder<DesignFilterBgActivityV2> {
    @Override
    public Unbinder bind(Finder finder,
                                  DesignFilterBgActivityV2 target,
                                  Object source) {
        return new DesignFilterBgV2Binding<>(target, finder, source);
    }
}
