/*
 * Rx Action0 that calls enableLoadMore on the fragment each time it is invoked. It holds no state
 * besides that fragment.
 */
package cn.belreren.eds.fragment;

final class BuyInitAction implements rx.functions.Action0 {
  private final BuyFragmentV2 fragment;

  private BuyInitAction(final BuyFragmentV2 fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 of(BuyFragmentV2 fragment) {
    return new BuyInitAction(fragment);
  }

  @Override
  public void call() {
    fragment.enableLoadMore();
  }
}
