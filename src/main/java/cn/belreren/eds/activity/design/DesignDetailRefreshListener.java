/*
 * Turns a SwipeRefreshLayout refresh gesture into a call to the design detail activity's
 * refreshDetail; create is the only way to get one, because the constructor is private.
 */
package cn.belreren.eds.activity.design;

import android.support.v4.widget.SwipeRefreshLayout;

final class DesignDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final DesignDetailActivity activity;

  private DesignDetailRefreshListener(DesignDetailActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(DesignDetailActivity activity) {
    return new DesignDetailRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.refreshDetail();
  }
}
