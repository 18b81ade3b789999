/*
 * Each bind call hands the area row holder, finder and source view to a new MineAreaViewUnbinder
 * and returns it as the caller's Unbinder.
 */
package cn.belreren.eds.adapter.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAreaAdapter$ViewHolder_ViewBinder implements ViewBinder<MineAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final MineAreaAdapter.ViewHolder target,
      Object source) {
    return new MineAreaViewUnbinder<>(target, finder, source);
  }
}
