package cn.belreren.eds.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * This refresh listener forwards each pull-to-refresh to scheduleRefresh on the held
 * DesignListFragment.
 */
final class ab implements SwipeRefreshLayout.OnRefreshListener {
  private final DesignListFragment fragment;

  private ab(DesignListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(DesignListFragment fragment) {
    return new ab(fragment);
  }

  @Override public void onRefresh() {
    fragment.scheduleRefresh();
  }
}
