/*
 * Gives ButterKnife a binder for the activity: bind hands the target, finder and source to a new
 * DesignFilterProductBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFilterProductActivity_ViewBinder
    implements ViewBinder<DesignFilterProductActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignFilterProductActivity target,
      Object source) {
    return new DesignFilterProductBinding<>(target, finder, source);
  }
}
