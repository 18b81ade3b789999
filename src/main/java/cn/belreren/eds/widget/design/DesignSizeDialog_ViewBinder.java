/*
 * Butter Knife ViewBinder for DesignSizeDialog: bind wraps the target, finder and source in a new
 * DesignSizeDialogBinding and returns it.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSizeDialog_ViewBinder implements ViewBinder<DesignSizeDialog> {
  @Override
  public Unbinder bind(Finder finder, DesignSizeDialog target, Object source) {
    return new DesignSizeDialogBinding<>(target, finder, source);
  }
}
