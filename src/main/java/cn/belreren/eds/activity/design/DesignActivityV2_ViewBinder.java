/*
 * Binds DesignActivityV2 by returning a new DesignActivityUnbinder built from target, finder and
 * source, which serves as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignActivityV2_ViewBinder implements ViewBinder<DesignActivityV2> {
  @Override
  public Unbinder bind(Finder finder, final DesignActivityV2 target, Object source) {
    return new DesignActivityUnbinder<>(target, finder, source);
  }
}
