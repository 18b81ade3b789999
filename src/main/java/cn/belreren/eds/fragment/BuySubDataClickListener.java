/*
 * Click listener tied to one banner holder and one BuySubData item. Each click calls the holder's
 * onBannerClick with that item and the clicked view.
 */
package cn.belreren.eds.fragment;

import android.view.View;

import cn.belreren.eds.models.buy.BuySubData;

final class BuySubDataClickListener implements View.OnClickListener {
  private final BuyFragmentV2.BannerHolder owner;

  private final BuySubData data;

  private BuySubDataClickListener(final BuyFragmentV2.BannerHolder owner,
      final BuySubData data) {
    this.owner = owner;
    this.data = data;
  }

  public static View.OnClickListener of(BuyFragmentV2.BannerHolder owner, BuySubData data) {
    return new BuySubDataClickListener(owner, data);
  }

  @Override
  public void onClick(View view) {
    // The item is fixed at creation, so a reused view that shows different data needs a new
    // listener.
    owner.onBannerClick(data, view);
  }
}
