/*
 * Hands ButterKnife's bind call for a logistics row holder to MineLogisticsViewUnbinder, whose
 * constructor looks up all four views.
 */
package cn.belreren.eds.adapter.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineLogisticsAdapter$ViewHolder_ViewBinder implements ViewBinder<MineLogisticsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MineLogisticsAdapter.ViewHolder target,
      Object source) {
    return new MineLogisticsViewUnbinder<>(target, finder, source);
  }
}
