/*
 * Butter Knife entry point for BuyFragmentV2: bind wraps the target, finder and source in a new
 * BuyFragmentV2Binder, returned as its Unbinder.
 */
package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyFragmentV2_ViewBinder implements ViewBinder<BuyFragmentV2> {
  @Override
  public Unbinder bind(Finder finder, BuyFragmentV2 target, Object source) {
    return new BuyFragmentV2Binder<>(target, finder, source);
  }
}
