/*
 * Butter Knife binder for SearchPictureResultAdapter.FooterViewHolder: bind passes target, finder
 * and source to a new FooterViewHolderUnbinder, which is returned to the caller.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPictureResultAdapter$FooterViewHolder_ViewBinder implements ViewBinder<SearchPictureResultAdapter.FooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchPictureResultAdapter.FooterViewHolder target, Object source) {
    return new FooterViewHolderUnbinder<>(target, finder, source);
  }
}
