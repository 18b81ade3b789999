/*
 * Hands ButterKnife's bind call for a favorite-product row holder to FavoriteProductViewUnbinder,
 * whose constructor looks up and assigns every bound view.
 */
package cn.belreren.eds.adapter.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoriteProductAdapter$ViewHolder_ViewBinder implements ViewBinder<FavoriteProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final FavoriteProductAdapter.ViewHolder target,
      Object source) {
    return new FavoriteProductViewUnbinder<>(target, finder, source);
  }
}
