/*
 * Adapts BuyBrandShopAdapter's product-click callback to the static
 * BuyBrandShopActivity.addAllProductToCart, forwarding the activity, the view and the clicked
 * item.
 */
package cn.belreren.eds.activity.buy;

import cn.belreren.eds.adapter.buy.BuyBrandShopAdapter;
import cn.belreren.eds.models.buy.ProductArrEntity;

final class BuyBrandShopProductActionListener implements BuyBrandShopAdapter.OnProductClickListener {
  private final BuyBrandShopActivity activity;

  private BuyBrandShopProductActionListener(BuyBrandShopActivity activity) {
    this.activity = activity;
  }

  public static BuyBrandShopAdapter.OnProductClickListener create(BuyBrandShopActivity activity) {
    return new BuyBrandShopProductActionListener(activity);
  }

  @Override
  public void onProductClick(android.view.View view, java.lang.Object object) {
    // The item arrives as Object and is cast here, so anything other than a ProductArrEntity
    // throws ClassCastException.
    BuyBrandShopActivity.addAllProductToCart(activity, view, (ProductArrEntity) object);
  }
}
