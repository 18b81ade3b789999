/*
 * Adapts a View touch callback to the static BuyBrandShopActivity.onProductTouch for the bound
 * activity.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class BuyBrandShopTouchListener implements View.OnTouchListener {
  private final BuyBrandShopActivity activity;

  private BuyBrandShopTouchListener(BuyBrandShopActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(BuyBrandShopActivity activity) {
    return new BuyBrandShopTouchListener(activity);
  }

  @Override
  public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
    // The result passes through unchanged; by Android's touch contract, true consumes the event.
    return BuyBrandShopActivity.onProductTouch(activity, view, motionEvent);
  }
}
