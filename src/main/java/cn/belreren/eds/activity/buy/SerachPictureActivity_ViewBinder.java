/*
 * Supplies ButterKnife's view binding for SerachPictureActivity by returning a
 * SearchPictureActivityBinding built from the target, finder and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SerachPictureActivity_ViewBinder implements ViewBinder<SerachPictureActivity> {
  @Override
  public Unbinder bind(Finder finder, SerachPictureActivity target, Object source) {
    return new SearchPictureActivityBinding<>(target, finder, source);
  }
}
