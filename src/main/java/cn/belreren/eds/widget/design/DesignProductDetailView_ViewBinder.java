/*
 * Butter Knife ViewBinder for DesignProductDetailView: bind wraps the target, finder and source in
 * a new DesignProductDetailViewBinding and returns it as the Unbinder.
 */
package cn.belreren.eds.widget.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignProductDetailView_ViewBinder implements ViewBinder<DesignProductDetailView> {
  @Override
  public Unbinder bind(Finder finder, DesignProductDetailView target, Object source) {
    return new DesignProductDetailViewBinding<>(target, finder, source);
  }
}
