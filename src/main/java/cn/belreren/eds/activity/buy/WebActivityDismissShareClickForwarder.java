/*
 * Forwards a View click to dismissSharePopup on the bound WebActivity, passing the clicked view.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class WebActivityDismissShareClickForwarder implements View.OnClickListener {
  private final WebActivity activity;

  private WebActivityDismissShareClickForwarder(WebActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only entry point.
   */
  public static View.OnClickListener create(WebActivity activity) {
    return new WebActivityDismissShareClickForwarder(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.dismissSharePopup(view);
  }
}
