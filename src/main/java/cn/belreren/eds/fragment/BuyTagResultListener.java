package cn.belreren.eds.fragment;

import rx.b_2;

/**
 * Carries a tag alongside the emitted value into computeBannerHeight. The value must be an rx.h.
 */
final class BuyTagResultListener implements b_2.a {
  private final BuyFragmentV2 fragment;

  private final String tag;

  private BuyTagResultListener(final BuyFragmentV2 fragment, final String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  public static b_2.a of(BuyFragmentV2 fragment, String tag) {
    return new BuyTagResultListener(fragment, tag);
  }

  @Override
  public void call(Object value) {
    fragment.computeBannerHeight(tag, (rx.h) value);
  }
}
