/*
 * Entry point ButterKnife calls to bind BuyProductImagerActivity; it only creates the unbinder,
 * whose constructor does all view lookups and listener wiring.
 */
package cn.belreren.eds.sharesdk;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyProductImagerActivity_ViewBinder
    implements ViewBinder<BuyProductImagerActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BuyProductImagerActivity target, Object source) {
    return new BuyProductImagerActivityUnbinder<>(target, finder, source);
  }
}
