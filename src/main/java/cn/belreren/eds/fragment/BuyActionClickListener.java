/*
 * Adapts a click on a view into a call to the fragment's onActionBannerClick. Each instance is
 * tied to one fragment and one action model, both set through of().
 */
package cn.belreren.eds.fragment;

import android.view.View;

import cn.belreren.eds.models.buy.BuyAction;

final class BuyActionClickListener implements View.OnClickListener {
  private final BuyFragmentV2 fragment;

  private final BuyAction.ActionModel actionModel;

  private BuyActionClickListener(final BuyFragmentV2 fragment,
      final BuyAction.ActionModel actionModel) {
    this.fragment = fragment;
    this.actionModel = actionModel;
  }

  public static View.OnClickListener of(BuyFragmentV2 fragment,
      BuyAction.ActionModel actionModel) {
    return new BuyActionClickListener(fragment, actionModel);
  }

  @Override
  public void onClick(View view) {
    // The model passed on is the one captured when the listener was built, not one looked up at
    // click time.
    fragment.onActionBannerClick(actionModel, view);
  }
}
