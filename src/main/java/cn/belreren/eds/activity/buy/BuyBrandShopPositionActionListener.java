/*
 * Adapts BuyBrandShopAdapter's item-click callback to the static
 * BuyBrandShopActivity.onAllProductClick, passing the bound activity, the clicked view and the
 * position unchanged.
 */
package cn.belreren.eds.activity.buy;

import cn.belreren.eds.adapter.buy.BuyBrandShopAdapter;

final class BuyBrandShopPositionActionListener implements BuyBrandShopAdapter.OnItemClickListener {
  private final BuyBrandShopActivity activity;

  private BuyBrandShopPositionActionListener(BuyBrandShopActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor makes this factory the only entry point.
   */
  public static BuyBrandShopAdapter.OnItemClickListener create(BuyBrandShopActivity activity) {
    return new BuyBrandShopPositionActionListener(activity);
  }

  @Override
  public void onItemClick(android.view.View view, int i) {
    BuyBrandShopActivity.onAllProductClick(activity, view, i);
  }
}
