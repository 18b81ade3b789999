/*
 * Adapts a View click to the static WebActivity.performClickAction, passing the bound activity and
 * the clicked view.
 */
package cn.belreren.eds.activity.buy;

import android.view.View;

final class WebActivityActionClickForwarder implements View.OnClickListener {
  private final WebActivity activity;

  private WebActivityActionClickForwarder(WebActivity activity) {
    this.activity = activity;
  }

  /**
   * The private constructor leaves this factory as the only entry point.
   */
  public static View.OnClickListener create(WebActivity activity) {
    return new WebActivityActionClickForwarder(activity);
  }

  @Override
  public void onClick(android.view.View view) {
    WebActivity.performClickAction(activity, view);
  }
}
