/*
 * Supplies the binder for a logistics choice row: every bind call returns a new
 * BuySelectLogisticsUnbinder built for that holder, finder and source.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife for BuySelectLogisticsAdapter.ViewHolder; builds its binder.
 */
public final class BuySelectLogisticsAdapter$ViewHolder_ViewBinder implements ViewBinder<BuySelectLogisticsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BuySelectLogisticsAdapter.ViewHolder target, Object source) {
    return new BuySelectLogisticsUnbinder<>(target, finder, source);
  }
}
