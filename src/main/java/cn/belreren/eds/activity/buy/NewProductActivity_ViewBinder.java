/*
 * ButterKnife entry for NewProductActivity: bind passes target, finder and source to
 * NewProductActivityBinder and returns it as the Unbinder.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewProductActivity_ViewBinder implements ViewBinder<NewProductActivity> {
  @Override public Unbinder bind(Finder finder, final NewProductActivity target, Object source) {
    return new NewProductActivityBinder<>(target, finder, source);
  }
}
