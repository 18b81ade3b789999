/*
 * Raw Rx Func1 that maps each emitted Long to whatever fetchBuyData returns. Input of any other
 * type fails the cast.
 */
package cn.belreren.eds.fragment;

final class BuyLongMapper implements rx.functions.Func1 {
  private final BuyFragmentV2 fragment;

  private BuyLongMapper(final BuyFragmentV2 fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 of(BuyFragmentV2 fragment) {
    return new BuyLongMapper(fragment);
  }

  @Override
  public Object call(Object value) {
    return fragment.fetchBuyData((Long) value);
  }
}
