/*
 * Butter Knife binder for HomeActivity: bind passes target, finder and source to a new
 * HomeActivityUnbinder and returns it.
 */
package cn.belreren.eds.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivityUnbinder<>(target, finder, source);
  }
}
