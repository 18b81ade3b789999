/*
 * Adapts a click into the fragment's openActionUrl for one fixed action model. Instances are made
 * only through of(), since the constructor is private.
 */
package cn.belreren.eds.fragment;

import android.view.View;

import cn.belreren.eds.models.buy.BuyAction;

final class BuyActionViewClickListener implements View.OnClickListener {
  private final BuyFragmentV2 fragment;

  private final BuyAction.ActionModel actionModel;

  private BuyActionViewClickListener(final BuyFragmentV2 fragment,
      final BuyAction.ActionModel actionModel) {
    this.fragment = fragment;
    this.actionModel = actionModel;
  }

  public static View.OnClickListener of(BuyFragmentV2 fragment,
      BuyAction.ActionModel actionModel) {
    return new BuyActionViewClickListener(fragment, actionModel);
  }

  @Override
  public void onClick(View view) {
    // The model is fixed when of() runs, so a view that shows new data needs a new listener.
    fragment.openActionUrl(actionModel, view);
  }
}
