/*
 * ButterKnife binder for ProductFilterActivity: bind wraps the target, finder and source in a
 * ProductFilterLegacyBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductFilterActivity_ViewBinder implements ViewBinder<ProductFilterActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductFilterActivity target,
      Object source) {
    return new ProductFilterLegacyBinding<>(target, finder, source);
  }
}
