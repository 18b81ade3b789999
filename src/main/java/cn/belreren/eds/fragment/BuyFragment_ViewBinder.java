/*
 * Butter Knife entry point for BuyFragment: bind wraps the target, finder and source in a new
 * BuyFragmentBinder, returned as its Unbinder.
 */
package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyFragment_ViewBinder implements ViewBinder<BuyFragment> {
  @Override
  public Unbinder bind(Finder finder, BuyFragment target, Object source) {
    return new BuyFragmentBinder<>(target, finder, source);
  }
}
