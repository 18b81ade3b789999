package cn.belreren.eds.fragment;

/**
 * Passes each emitted Integer to applyBannerHeight. A non-Integer value fails the cast.
 */
final class BuyIntegerConsumer implements rx.a.b {
  private final BuyFragmentV2 fragment;

  private BuyIntegerConsumer(final BuyFragmentV2 fragment) {
    this.fragment = fragment;
  }

  public static rx.a.b of(BuyFragmentV2 fragment) {
    return new BuyIntegerConsumer(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.applyBannerHeight((Integer) value);
  }
}
