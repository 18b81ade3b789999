/*
 * Butter Knife view binder for the address screen; it returns the Unbinder built by
 * MineAddressEditActivityBinding from the target, finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAddressEditActivity_ViewBinder implements ViewBinder<MineAddressEditActivity> {
  @Override
  public Unbinder bind(Finder finder, MineAddressEditActivity target, Object source) {
    return new MineAddressEditActivityBinding<>(target, finder, source);
  }
}
