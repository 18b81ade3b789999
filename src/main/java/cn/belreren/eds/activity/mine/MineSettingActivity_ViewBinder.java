/*
 * Binds a MineSettingActivity by passing the target, the Finder and the source to
 * MineSettingActivityBinding, and returns that object as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineSettingActivity_ViewBinder implements ViewBinder<cn.belreren.eds.activity.mine.MineSettingActivity> {

  public MineSettingActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, cn.belreren.eds.activity.mine.MineSettingActivity target, Object source) {
    return new cn.belreren.eds.activity.mine.MineSettingActivityBinding<>(target, finder, source);
  }
}
