package cn.belreren.eds.activity.buy;

import cn.belreren.eds.adapter.buy.BrandGroupAdapter;

/**
 * Adapts the brand group adapter's selection callback to the detail activity. It holds a strong
 * reference to the activity.
 */
final class ProductDetailItemListener implements BrandGroupAdapter.OnProductSelectedListener {
  private final BuyProductDetailActivity activity;

  private ProductDetailItemListener(BuyProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * This is the only way to build an instance, because the constructor is private.
   */
  public static BrandGroupAdapter.OnProductSelectedListener createItemListener(
      BuyProductDetailActivity activity) {
    return new ProductDetailItemListener(activity);
  }

  @Override
  public void onItemSelected(String itemNo) {
    // The item number is passed through without any check, so reopenWithProduct gets whatever value
    // the adapter supplies, including null or an empty string.
    activity.reopenWithProduct(itemNo);
  }
}
