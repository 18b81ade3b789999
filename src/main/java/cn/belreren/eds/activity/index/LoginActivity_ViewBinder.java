/*
 * Hands ButterKnife the Unbinder for LoginActivity by building a LoginActivityBinding over the
 * target, finder and source.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityBinding<>(target, finder, source);
  }
}
