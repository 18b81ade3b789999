package cn.belreren.eds.fragment;

/**
 * Holder factory for the banner. Each createHolder() call asks the fragment for a fresh holder for the fixed
 * index.
 */
final class BuyBannerHolderFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
  private final BuyFragmentV2 fragment;

  private final Integer index;

  private BuyBannerHolderFactory(final BuyFragmentV2 fragment, final Integer index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static com.bigkoo.convenientbanner.holder.CBViewHolderCreator of(BuyFragmentV2 fragment, Integer index) {
    return new BuyBannerHolderFactory(fragment, index);
  }

  @Override
  public Object createHolder() {
    return fragment.createBannerHolder(index);
  }
}
