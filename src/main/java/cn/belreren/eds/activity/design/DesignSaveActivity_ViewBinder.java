/*
 * Binds a DesignSaveActivity by returning a DesignSaveBinding made from the target, finder and
 * source as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSaveActivity_ViewBinder implements ViewBinder<DesignSaveActivity> {
  @Override public Unbinder bind(final Finder finder, final DesignSaveActivity target, Object source) {
    return new DesignSaveBinding<>(target, finder, source);
  }
}
