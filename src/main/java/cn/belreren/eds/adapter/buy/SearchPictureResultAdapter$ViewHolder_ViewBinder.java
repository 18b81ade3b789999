/*
 * Butter Knife binder for SearchPictureResultAdapter.ViewHolder: bind passes target, finder and
 * source to a new SearchPictureViewHolderUnbinder and returns it.
 */
package cn.belreren.eds.adapter.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPictureResultAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchPictureResultAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchPictureResultAdapter.ViewHolder target, Object source) {
    return new SearchPictureViewHolderUnbinder<>(target, finder, source);
  }
}
