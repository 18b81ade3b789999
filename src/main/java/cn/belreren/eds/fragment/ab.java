package cn.belreren.eds.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * This refresh listener forwards each pull-to-refresh to scheduleRefresh on the held
 * DesignListFragment.
 */
final class ab implements SwipeRefreshLayout.OnRefreshListener {
  private final DesignListFragment arg$1;

  private ab(DesignListFragment arg$1) {
    this.arg$1 = arg$1;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(DesignListFragment arg$1) {
    return new ab(arg$1);
  }

  @Override public void onRefresh() {
    arg$1.scheduleRefresh();
  }
}
