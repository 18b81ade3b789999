/*
 * Each bind call returns a new FindPasswordUnbinder built from the target, finder and source.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPasswordActivity_ViewBinder implements ViewBinder<FindPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, FindPasswordActivity target, Object source) {
    return new FindPasswordUnbinder<>(target, finder, source);
  }
}
