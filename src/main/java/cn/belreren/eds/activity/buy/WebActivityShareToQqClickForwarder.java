/*
 * Forwards a View click to shareToQq on the bound WebActivity with the clicked view.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class WebActivityShareToQqClickForwarder implements View.OnClickListener {
  private final WebActivity activity;

  private WebActivityShareToQqClickForwarder(WebActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only entry point.
   */
  public static View.OnClickListener create(WebActivity activity) {
    return new WebActivityShareToQqClickForwarder(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    activity.shareToQq(view);
  }
}
