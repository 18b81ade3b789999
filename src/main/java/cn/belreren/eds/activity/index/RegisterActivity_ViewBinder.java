/*
 * The ButterKnife binder for RegisterActivity: bind() passes target, finder and source to
 * RegisterActivityBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityBinding<>(target, finder, source);
  }
}
