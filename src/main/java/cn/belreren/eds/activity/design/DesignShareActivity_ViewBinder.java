/*
 * Binds a DesignShareActivity by returning a DesignShareActivityViewBinding made from the target,
 * finder and source as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignShareActivity_ViewBinder implements ViewBinder<DesignShareActivity> {
  @Override public Unbinder bind(final Finder finder, final DesignShareActivity target, Object source) {
    return new DesignShareActivityViewBinding<>(target, finder, source);
  }
}
