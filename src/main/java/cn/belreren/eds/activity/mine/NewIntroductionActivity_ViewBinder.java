/*
 * Binds NewIntroductionActivity's views by passing target, finder and source to
 * NewIntroductionBinder, which is returned as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewIntroductionActivity_ViewBinder implements ViewBinder<NewIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, NewIntroductionActivity target, Object source) {
    return new NewIntroductionBinder<NewIntroductionActivity>(target, finder, source);
  }
}
