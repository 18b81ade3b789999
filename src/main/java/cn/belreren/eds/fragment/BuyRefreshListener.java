/*
 * Relays the swipe-to-refresh gesture from a SwipeRefreshLayout to the fragment's requestRefresh.
 * Each instance keeps no state of its own, only the fragment.
 */
package cn.belreren.eds.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class BuyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BuyFragmentV2 fragment;

  private BuyRefreshListener(final BuyFragmentV2 fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener of(BuyFragmentV2 fragment) {
    return new BuyRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.requestRefresh();
  }
}
