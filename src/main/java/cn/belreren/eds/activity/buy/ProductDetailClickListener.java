package cn.belreren.eds.activity.buy;

import android.view.View;

/**
 * Sends clicks to onClick on the detail activity. The listener holds the activity for as
 * long as the view keeps it.
 */
final class ProductDetailClickListener implements View.OnClickListener {
  private final BuyProductDetailActivity activity;

  private ProductDetailClickListener(BuyProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Instances come only from here, because the constructor is private.
   */
  public static View.OnClickListener createClickListener(BuyProductDetailActivity activity) {
    return new ProductDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed unchanged, so onClick must work out which view was
    // clicked.
    activity.onClick(view);
  }
}
