/*
 * Butter Knife ViewBinder for DesignProductViewV2: bind wraps the target, finder and source in a
 * new DesignTransformBinding and returns it.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductViewV2_ViewBinder implements ViewBinder<DesignProductViewV2> {
  @Override
  public Unbinder bind(Finder finder, DesignProductViewV2 target, Object source) {
    return new DesignTransformBinding<>(target, finder, source);
  }
}
