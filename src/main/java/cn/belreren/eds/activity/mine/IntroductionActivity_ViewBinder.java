/*
 * Butter Knife ViewBinder for IntroductionActivity: bind passes target, finder and source to a new
 * IntroductionActivityBinding and returns it.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class IntroductionActivity_ViewBinder implements ViewBinder<IntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, IntroductionActivity target, Object source) {
    return new IntroductionActivityBinding<>(target, finder, source);
  }
}
