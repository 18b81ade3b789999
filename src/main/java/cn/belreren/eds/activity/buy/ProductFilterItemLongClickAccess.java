/*
 * Forwards the adapter's long-click callback to ProductFilterActivityV2.onListItemLongClick, with
 * view and position as given.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter.OnItemLongClickListener;

final class ProductFilterItemLongClickAccess implements OnItemLongClickListener {
  private final ProductFilterActivityV2 activity;

  private ProductFilterItemLongClickAccess(ProductFilterActivityV2 activity) {
    this.activity = activity;
  }

  /**
   * The only way to obtain an instance, as the constructor is private; the result is typed as the
   * listener interface.
   */
  public static OnItemLongClickListener create(ProductFilterActivityV2 activity) {
    return new ProductFilterItemLongClickAccess(activity);
  }

  @Override
  public boolean onItemLongClick(View view, int position) {
    return activity.onListItemLongClick(view, position);
  }
}
