/*
 * Answers ButterKnife's bind request for DesignTakePictureActivity by creating a
 * DesignTakePictureActivityViewBinding over the same target, finder and source.
 */
package cn.belreren.eds.activity.design;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class DesignTakePictureActivity_ViewBinder implements butterknife.internal.ViewBinder<DesignTakePictureActivity> {
  @Override public Unbinder bind(Finder finder, DesignTakePictureActivity target,
      Object source) {
    return new DesignTakePictureActivityViewBinding<>(target, finder, source);
  }
}
