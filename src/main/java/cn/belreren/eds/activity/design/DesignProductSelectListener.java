/*
 * Receives product clicks from DesignProductAdapter2 and hands the BuyProduct to the design detail
 * activity's onAddToCartClick; because the constructor is private, create is the sole factory.
 */
package cn.belreren.eds.activity.design;

import cn.belreren.eds.adapter.design.DesignProductAdapter2;
import cn.belreren.eds.models.buy.BuyProduct;

final class DesignProductSelectListener implements DesignProductAdapter2.OnProductClickListener {
  private final DesignDetailActivity activity;

  private DesignProductSelectListener(DesignDetailActivity activity) {
    this.activity = activity;
  }

  public static DesignProductAdapter2.OnProductClickListener create(DesignDetailActivity activity) {
    return new DesignProductSelectListener(activity);
  }

  @Override
  public void onProductClick(BuyProduct product) {
    activity.onAddToCartClick(product);
  }
}
