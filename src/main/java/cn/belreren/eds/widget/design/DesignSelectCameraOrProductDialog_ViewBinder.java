/*
 * Butter Knife ViewBinder for DesignSelectCameraOrProductDialog: bind wraps the target, finder and
 * source in a new DesignSelectCameraBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignSelectCameraOrProductDialog_ViewBinder implements ViewBinder<DesignSelectCameraOrProductDialog> {
  @Override
  public Unbinder bind(Finder finder, DesignSelectCameraOrProductDialog target, Object source) {
    return new DesignSelectCameraBinding<>(target, finder, source);
  }
}
