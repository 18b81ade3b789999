/*
 * Hands the view holder, finder and source to BuyCartProductViewBinder, which is returned to the
 * caller as the Unbinder.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife for BuyCartProductsAdapter.ViewHolder; builds its binder.
 */
public final class BuyCartProductsAdapter$ViewHolder_ViewBinder implements ViewBinder<BuyCartProductsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BuyCartProductsAdapter.ViewHolder target, Object source) {
    return new BuyCartProductViewBinder<>(target, finder, source);
  }
}
