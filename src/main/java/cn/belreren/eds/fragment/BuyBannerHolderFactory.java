package cn.belreren.eds.fragment;

/**
 * Holder factory for the banner. Each createHolder() call asks the fragment for a fresh holder for the fixed
 * bannerHeight.
 */
final class BuyBannerHolderFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
  private final BuyFragmentV2 fragment;

  private final Integer bannerHeight;

  private BuyBannerHolderFactory(final BuyFragmentV2 fragment, final Integer bannerHeight) {
    this.fragment = fragment;
    this.bannerHeight = bannerHeight;
  }

  public static com.bigkoo.convenientbanner.holder.CBViewHolderCreator of(BuyFragmentV2 fragment, Integer bannerHeight) {
    return new BuyBannerHolderFactory(fragment, bannerHeight);
  }

  @Override
  public Object createHolder() {
    return fragment.createBannerHolder(bannerHeight);
  }
}
