/*
 * Forwards clicks from any view it is set on to the design detail activity's onNavigationClick;
 * because the constructor is private, create is the only way to build one.
 */
package cn.belreren.eds.activity.design;

import android.view.View;

final class DesignDetailClickListener implements View.OnClickListener {
  private final DesignDetailActivity activity;

  private DesignDetailClickListener(DesignDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DesignDetailActivity activity) {
    return new DesignDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNavigationClick(view);
  }
}
