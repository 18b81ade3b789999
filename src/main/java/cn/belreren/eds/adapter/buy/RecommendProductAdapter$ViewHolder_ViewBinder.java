/*
 * Butter Knife binder for RecommendProductAdapter.ViewHolder: bind hands target, finder and source
 * to a new RecommendProductViewHolderUnbinder and returns it as the Unbinder.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendProductAdapter$ViewHolder_ViewBinder implements ViewBinder<RecommendProductAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendProductAdapter.ViewHolder target, Object source) {
    return new RecommendProductViewHolderUnbinder<>(target, finder, source);
  }
}
