/*
 * Binds the views of a MineFavoriteActivityV2 by handing target, finder and source to
 * MineFavoriteActivityV2Binding and returning that as the Unbinder.
 */
package cn.belreren.eds.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFavoriteActivityV2_ViewBinder implements ViewBinder<MineFavoriteActivityV2> {
  @Override
  public Unbinder bind(Finder finder, MineFavoriteActivityV2 target, Object source) {
    return new MineFavoriteActivityV2Binding<>(target, finder, source);
  }
}
