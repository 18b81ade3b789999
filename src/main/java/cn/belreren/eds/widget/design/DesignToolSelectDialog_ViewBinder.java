/*
 * Butter Knife binder for DesignToolSelectDialog that builds a DesignToolSelectBinding and returns
 * it as the Unbinder that later releases the bound views.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignToolSelectDialog_ViewBinder
    implements ViewBinder<DesignToolSelectDialog> {
  @Override public Unbinder bind(Finder finder, DesignToolSelectDialog target,
                                    Object source) {
    return new DesignToolSelectBinding<>(target, finder, source);
  }
}
