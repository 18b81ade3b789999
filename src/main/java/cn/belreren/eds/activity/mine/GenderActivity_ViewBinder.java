/*
 * Butter Knife ViewBinder for GenderActivity: bind passes target, finder and source to a new
 * GenderActivityBinding and returns it.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class GenderActivity_ViewBinder implements ViewBinder<GenderActivity> {
  @Override
  public Unbinder bind(Finder finder, GenderActivity target, Object source) {
    return new GenderActivityBinding<>(target, finder, source);
  }
}
