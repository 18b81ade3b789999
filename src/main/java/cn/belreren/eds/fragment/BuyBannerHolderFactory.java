package cn.belreren.eds.fragment;

/**
 * Holder factory for the banner. Each b() call asks the fragment for a fresh holder for the fixed
 * index.
 */
final class BuyBannerHolderFactory implements com.bigkoo.convenientbanner.b.a {
  private final BuyFragmentV2 fragment;

  private final Integer index;

  private BuyBannerHolderFactory(final BuyFragmentV2 fragment, final Integer index) {
    this.fragment = fragment;
    this.index = index;
  }

  public static com.bigkoo.convenientbanner.b.a of(BuyFragmentV2 fragment, Integer index) {
    return new BuyBannerHolderFactory(fragment, index);
  }

  @Override
  public Object b() {
    return fragment.createBannerHolder(index);
  }
}
