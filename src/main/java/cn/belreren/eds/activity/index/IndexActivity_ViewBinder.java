/*
 * Hands ButterKnife the Unbinder for IndexActivity by building an IndexActivityUnbinder over the
 * target, finder and source.
 */
package cn.belreren.eds.activity.index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexActivity_ViewBinder implements ViewBinder<IndexActivity> {
  @Override
  public Unbinder bind(Finder finder, IndexActivity target, Object source) {
    return new IndexActivityUnbinder<>(target, finder, source);
  }
}
