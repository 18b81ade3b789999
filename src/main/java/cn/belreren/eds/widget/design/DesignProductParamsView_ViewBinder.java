/*
 * Butter Knife ViewBinder for DesignProductParamsView: bind wraps the target, finder and source in
 * a new DesignProductParamsBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductParamsView_ViewBinder implements ViewBinder<DesignProductParamsView> {
  @Override
  public Unbinder bind(Finder finder, DesignProductParamsView target, Object source) {
    return new DesignProductParamsBinding<>(target, finder, source);
  }
}
