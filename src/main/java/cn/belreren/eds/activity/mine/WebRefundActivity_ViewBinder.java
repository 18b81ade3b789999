/*
 * Butter Knife entry point for WebRefundActivity: each bind creates a WebRefundBinder for target,
 * finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebRefundActivity_ViewBinder implements ViewBinder<WebRefundActivity> {
  @Override
  public Unbinder bind(Finder finder, WebRefundActivity target, Object source) {
    return new WebRefundBinder<>(target, finder, source);
  }
}
