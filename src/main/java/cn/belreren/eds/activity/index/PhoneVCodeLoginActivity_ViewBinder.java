/*
 * Hands ButterKnife the Unbinder for PhoneVCodeLoginActivity by building a
 * PhoneVCodeLoginActivityBinding over the target, finder and source.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneVCodeLoginActivity_ViewBinder implements ViewBinder<PhoneVCodeLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneVCodeLoginActivity target, Object source) {
    return new PhoneVCodeLoginActivityBinding<>(target, finder, source);
  }
}
