/*
 * Passes the adapter's position-click callback straight to ProductFilterActivityV2.onListItemClick
 * with the same view and position.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter.OnItemPositionClickListener;

final class ProductFilterListItemClick implements OnItemPositionClickListener {
  private final ProductFilterActivityV2 activity;

  private ProductFilterListItemClick(ProductFilterActivityV2 activity) {
    this.activity = activity;
  }

  /**
   * The private constructor makes this factory the only way in; it returns the listener interface
   * type.
   */
  public static OnItemPositionClickListener create(ProductFilterActivityV2 activity) {
    return new ProductFilterListItemClick(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.onListItemClick(view, position);
  }
}
