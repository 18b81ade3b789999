/*
 * Butter Knife entry point for CartFragment: bind wraps the target, finder and source in a new
 * CartFragmentBinder, returned as its Unbinder.
 */
package cn.belreren.eds.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CartFragment_ViewBinder implements ViewBinder<CartFragment> {
  @Override
  public Unbinder bind(Finder finder, CartFragment target, Object source) {
    return new CartFragmentBinder<>(target, finder, source);
  }
}
