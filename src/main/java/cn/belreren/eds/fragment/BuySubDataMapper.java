/*
 * Raw Rx Func1 that turns each emitted BuySubData into the result of the header holder's
 * buildNewsImage. Values of any other type fail the cast.
 */
package cn.belreren.eds.fragment;

import cn.belreren.eds.models.buy.BuySubData;

final class BuySubDataMapper implements rx.functions.Func1 {
  private final BuyFragmentV2.HeaderHolder owner;

  private BuySubDataMapper(final BuyFragmentV2.HeaderHolder owner) {
    this.owner = owner;
  }

  public static rx.functions.Func1 of(BuyFragmentV2.HeaderHolder owner) {
    return new BuySubDataMapper(owner);
  }

  @Override
  public Object call(Object value) {
    return owner.buildNewsImage((BuySubData) value);
  }
}
