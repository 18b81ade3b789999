/*
 * Adapts the adapter's position-click callback to ProductFilterActivityV2.onGridItemClick, passing
 * view and position through unchanged.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter.OnItemPositionClickListener;

final class ProductFilterItemClick implements OnItemPositionClickListener {
  private final ProductFilterActivityV2 activity;

  private ProductFilterItemClick(ProductFilterActivityV2 activity) {
    this.activity = activity;
  }

  /**
   * This factory is the only way to build one, since the constructor is private.
   */
  public static OnItemPositionClickListener create(ProductFilterActivityV2 activity) {
    return new ProductFilterItemClick(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.onGridItemClick(view, position);
  }
}
