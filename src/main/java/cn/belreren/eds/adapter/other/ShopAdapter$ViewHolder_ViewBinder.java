/*
 * Each bind call passes the shop row holder, finder and source view to a new
 * ShopViewHolderBinding, which becomes the caller's Unbinder.
 */
package cn.belreren.eds.adapter.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ShopAdapter.ViewHolder target,
      Object source) {
    return new ShopViewHolderBinding<>(target, finder, source);
  }
}
