/*
 * Hands binding of a WebActivity to a new WebActivityBinding built from the same target, finder
 * and source.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new WebActivityBinding<>(target, finder, source);
  }
}
