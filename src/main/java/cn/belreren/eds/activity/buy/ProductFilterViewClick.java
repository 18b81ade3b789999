/*
 * Adapts View.OnClickListener to ProductFilterActivityV2.onFilterViewClick, handing over the
 * clicked view; instances come only from create, as the constructor is private.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class ProductFilterViewClick implements View.OnClickListener {
  private final ProductFilterActivityV2 activity;

  private ProductFilterViewClick(ProductFilterActivityV2 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductFilterActivityV2 activity) {
    return new ProductFilterViewClick(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onFilterViewClick(view);
  }
}
