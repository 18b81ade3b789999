/*
 * Turns the adapter's long-click callback into a call to
 * ProductFilterActivityV2.showGridLongPressMenu with the same view and position.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter.OnItemLongClickListener;

final class ProductFilterItemLongClick implements OnItemLongClickListener {
  private final ProductFilterActivityV2 activity;

  private ProductFilterItemLongClick(ProductFilterActivityV2 activity) {
    this.activity = activity;
  }

  public static OnItemLongClickListener create(ProductFilterActivityV2 activity) {
    return new ProductFilterItemLongClick(activity);
  }

  @Override
  public boolean onItemLongClick(View view, int position) {
    // Returns the activity's boolean unchanged, so the activity alone decides what goes back to
    // the adapter.
    return activity.showGridLongPressMenu(view, position);
  }
}
