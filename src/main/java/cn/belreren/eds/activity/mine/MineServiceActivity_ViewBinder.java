/*
 * Binds a MineServiceActivity by passing the target, the Finder and the source to
 * MineServiceActivityBinding, and returns that object as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineServiceActivity_ViewBinder implements ViewBinder<cn.belreren.eds.activity.mine.MineServiceActivity> {

  public MineServiceActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, cn.belreren.eds.activity.mine.MineServiceActivity target, Object source) {
    return new cn.belreren.eds.activity.mine.MineServiceActivityBinding<>(target, finder, source);
  }
}
