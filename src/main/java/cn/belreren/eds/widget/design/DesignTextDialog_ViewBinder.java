/*
 * Butter Knife binder that binds a DesignTextDialog by building a DesignTextDialogBinding, which
 * is returned as the Unbinder that releases those views.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignTextDialog_ViewBinder
    implements ViewBinder<DesignTextDialog> {
  @Override public Unbinder bind(Finder finder, DesignTextDialog target,
                                    Object source) {
    return new DesignTextDialogBinding<>(target, finder, source);
  }
}
