/*
 * Raw Rx Action1 that hands each emitted value to applyBannerHeight. A value that is not an
 * Integer fails the cast with ClassCastException.
 */
package cn.belreren.eds.fragment;

final class BuyIntegerConsumer implements rx.functions.Action1 {
  private final BuyFragmentV2 fragment;

  private BuyIntegerConsumer(final BuyFragmentV2 fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 of(BuyFragmentV2 fragment) {
    return new BuyIntegerConsumer(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.applyBannerHeight((Integer) value);
  }
}
