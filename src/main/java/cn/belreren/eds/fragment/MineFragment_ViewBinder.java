/*
 * Binds a MineFragment by handing it to MineFragmentBinder, which is returned as the Unbinder that
 * later clears those views.
 */
package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * This binder only delegates to MineFragmentBinder.
 */
public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragmentBinder<>(target, finder, source);
  }
}
