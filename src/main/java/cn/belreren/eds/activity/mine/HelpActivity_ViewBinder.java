/*
 * Butter Knife ViewBinder for HelpActivity: bind passes target, finder and source to a new
 * HelpActivityBinding and returns it.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(Finder finder, HelpActivity target, Object source) {
    return new HelpActivityBinding<>(target, finder, source);
  }
}
