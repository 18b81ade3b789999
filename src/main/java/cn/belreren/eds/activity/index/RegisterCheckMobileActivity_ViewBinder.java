/*
 * The ButterKnife binder for RegisterCheckMobileActivity: bind() wraps target, finder and source
 * in a RegisterCheckMobileActivityBinding, returned as the Unbinder.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterCheckMobileActivity_ViewBinder
    implements ViewBinder<RegisterCheckMobileActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterCheckMobileActivity target, Object source) {
    return new RegisterCheckMobileActivityBinding<>(target, finder, source);
  }
}
