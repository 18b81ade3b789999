/*
 * Binds a MineLogisticsActivity by passing the target, the Finder and the source to
 * MineLogisticsActivityBinding, and returns that object as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineLogisticsActivity_ViewBinder implements ViewBinder<cn.belreren.eds.activity.mine.MineLogisticsActivity> {

  public MineLogisticsActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, cn.belreren.eds.activity.mine.MineLogisticsActivity target, Object source) {
    return new cn.belreren.eds.activity.mine.MineLogisticsActivityBinding<>(target, finder, source);
  }
}
