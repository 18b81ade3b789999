package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's holder factory (the library is not served): one Holder a page.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
