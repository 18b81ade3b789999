/*
 * Lets ButterKnife bind BuyDownloadProductActivity's annotated views by handing target, finder and
 * source to a new BuyDownloadProductActivityBinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyDownloadProductActivity_ViewBinder implements ViewBinder<BuyDownloadProductActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyDownloadProductActivity target, Object source) {
    return new BuyDownloadProductActivityBinder<>(target, finder, source);
  }
}
