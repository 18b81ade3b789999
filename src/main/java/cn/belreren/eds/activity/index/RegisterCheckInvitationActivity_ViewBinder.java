/*
 * The ButterKnife binder for RegisterCheckInvitationActivity: bind() wraps target, finder and
 * source in a RegisterCheckInvitationActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterCheckInvitationActivity_ViewBinder
    implements ViewBinder<RegisterCheckInvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterCheckInvitationActivity target,
      Object source) {
    return new RegisterCheckInvitationActivityBinding<>(target, finder, source);
  }
}
