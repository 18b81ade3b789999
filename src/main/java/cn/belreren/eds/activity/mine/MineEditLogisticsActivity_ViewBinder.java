/*
 * Butter Knife view binder for the logistics screen; it returns the Unbinder that
 * MineEditLogisticsActivityBinding builds from the target, finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineEditLogisticsActivity_ViewBinder implements ViewBinder<MineEditLogisticsActivity> {
  @Override
  public Unbinder bind(Finder finder, MineEditLogisticsActivity target, Object source) {
    return new MineEditLogisticsActivityBinding<>(target, finder, source);
  }
}
