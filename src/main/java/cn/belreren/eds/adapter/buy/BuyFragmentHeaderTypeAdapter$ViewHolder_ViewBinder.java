/*
 * Supplies the binder for the header type grid's row holder: every bind call returns a fresh
 * BuyFragmentHeaderTypeViewBinder built from the given target, finder and source.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife for BuyFragmentHeaderTypeAdapter.ViewHolder; builds its binder.
 */
public final class BuyFragmentHeaderTypeAdapter$ViewHolder_ViewBinder implements ViewBinder<BuyFragmentHeaderTypeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BuyFragmentHeaderTypeAdapter.ViewHolder target, Object source) {
    // A new object is made on every call, so each row holder gets its own unbinder.
    return new BuyFragmentHeaderTypeViewBinder<>(target, finder, source);
  }
}
