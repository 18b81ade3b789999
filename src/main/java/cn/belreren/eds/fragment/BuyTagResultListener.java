package cn.belreren.eds.fragment;

import rx.Observable;

/**
 * Carries a tag alongside the emitted value into computeBannerHeight. The value must be an rx.Subscriber.
 */
final class BuyTagResultListener implements Observable.OnSubscribe {
  private final BuyFragmentV2 fragment;

  private final String tag;

  private BuyTagResultListener(final BuyFragmentV2 fragment, final String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  public static Observable.OnSubscribe of(BuyFragmentV2 fragment, String tag) {
    return new BuyTagResultListener(fragment, tag);
  }

  @Override
  public void call(Object value) {
    fragment.computeBannerHeight(tag, (rx.Subscriber) value);
  }
}
