/*
 * ButterKnife binder for ProductFilterActivityV2: bind returns a new ProductFilterActivityBinding
 * built from the target, finder and source as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductFilterActivityV2_ViewBinder implements ViewBinder<ProductFilterActivityV2> {
  @Override
  public Unbinder bind(Finder finder, ProductFilterActivityV2 target,
      Object source) {
    return new ProductFilterActivityBinding<>(target, finder, source);
  }
}
