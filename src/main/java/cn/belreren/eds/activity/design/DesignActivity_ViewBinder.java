/*
 * Binds DesignActivity by building a DesignActivityBinding from target, finder and source, and
 * returning it as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignActivity_ViewBinder implements ViewBinder<DesignActivity> {
    @Override
    public Unbinder bind(Finder finder, final DesignActivity target, Object source) {
        return new DesignActivityBinding<>(target, finder, source);
    }
}
