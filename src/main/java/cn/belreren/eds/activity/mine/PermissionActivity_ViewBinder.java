/*
 * Butter Knife entry point for PermissionActivity: each bind hands target, finder and source to a
 * new PermissionBinder and returns it.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PermissionActivity_ViewBinder implements ViewBinder<PermissionActivity> {
  @Override
  public Unbinder bind(Finder finder, PermissionActivity target, Object source) {
    return new PermissionBinder<>(target, finder, source);
  }
}
