/*
 * Hooks DesignFragment into ButterKnife: bind wraps the target, finder and source in a
 * DesignFragmentUnbinder.
 */
package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignFragment_ViewBinder implements ViewBinder<DesignFragment> {
  @Override public Unbinder bind(Finder finder, DesignFragment target, Object source) {
    return new DesignFragmentUnbinder<>(target, finder, source);
  }
}
