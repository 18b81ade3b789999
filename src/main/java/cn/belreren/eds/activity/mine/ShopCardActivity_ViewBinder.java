/*
 * Butter Knife entry point for ShopCardActivity: each bind creates a ShopCardBinder for target,
 * finder and source.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCardActivity_ViewBinder implements ViewBinder<ShopCardActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopCardActivity target, Object source) {
    return new ShopCardBinder<>(target, finder, source);
  }
}
