/*
 * Hands ButterKnife the Unbinder for MPasswordActivity by building an MPasswordActivityBinding
 * over the target, finder and source.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MPasswordActivity_ViewBinder implements ViewBinder<MPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, MPasswordActivity target, Object source) {
    return new MPasswordActivityBinding<>(target, finder, source);
  }
}
