/*
 * Supplies ButterKnife's view binding for SearchPictureHistoryActivity by returning a
 * SearchPictureHistoryBinding built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPictureHistoryActivity_ViewBinder implements ViewBinder<SearchPictureHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchPictureHistoryActivity target, Object source) {
    return new SearchPictureHistoryBinding<>(target, finder, source);
  }
}
