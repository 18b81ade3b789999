/*
 * Forwards a View click to goBack on the bound WebActivity with the clicked view.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class WebActivityGoBackClickForwarder implements View.OnClickListener {
  private final WebActivity activity;

  private WebActivityGoBackClickForwarder(WebActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only entry point.
   */
  public static View.OnClickListener create(WebActivity activity) {
    return new WebActivityGoBackClickForwarder(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.goBack(view);
  }
}
