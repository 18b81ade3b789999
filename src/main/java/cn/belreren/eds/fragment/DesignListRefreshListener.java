/*
 * Adapts a DesignListFragment to SwipeRefreshLayout's listener interface. Instances come only from
 * create, and each keeps a strong reference to its fragment for as long as the layout keeps the
 * listener.
 */
package cn.belreren.eds.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * This refresh listener forwards each pull-to-refresh to scheduleRefresh on the held
 * DesignListFragment.
 */
final class DesignListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final DesignListFragment fragment;

  private DesignListRefreshListener(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(DesignListFragment fragment) {
    return new DesignListRefreshListener(fragment);
  }

  @Override public void onRefresh() {
    fragment.scheduleRefresh();
  }
}
