/*
 * Butter Knife entry point for WebClauseActivity: each bind creates a WebClauseBinder for target,
 * finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebClauseActivity_ViewBinder implements ViewBinder<WebClauseActivity> {
  @Override
  public Unbinder bind(Finder finder, WebClauseActivity target, Object source) {
    return new WebClauseBinder<>(target, finder, source);
  }
}
