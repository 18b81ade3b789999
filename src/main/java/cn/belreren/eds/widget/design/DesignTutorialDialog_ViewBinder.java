/*
 * Butter Knife binder for DesignTutorialDialog that creates a DesignTutorialBinding and hands it
 * back as the Unbinder for the bound views.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignTutorialDialog_ViewBinder
    implements ViewBinder<DesignTutorialDialog> {
  @Override public Unbinder bind(Finder finder, DesignTutorialDialog target,
                                    Object source) {
    return new DesignTutorialBinding<>(target, finder, source);
  }
}
