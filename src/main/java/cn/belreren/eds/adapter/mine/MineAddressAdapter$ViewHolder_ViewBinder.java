/*
 * Hands ButterKnife's bind call for an address row holder to MineAddressViewUnbinder, whose
 * constructor looks up and assigns every bound view.
 */
package cn.belreren.eds.adapter.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAddressAdapter$ViewHolder_ViewBinder implements ViewBinder<MineAddressAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MineAddressAdapter.ViewHolder target,
      Object source) {
    return new MineAddressViewUnbinder<>(target, finder, source);
  }
}
