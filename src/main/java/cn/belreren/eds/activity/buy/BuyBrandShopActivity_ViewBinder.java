/*
 * bind does no work of its own: it passes the activity, the finder and the source to a new
 * BuyBrandShopActivityBinding, returned as the Unbinder that later releases the views.
 */
package cn.belreren.eds.activity.buy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife for BuyBrandShopActivity; builds its binding.
 */
public final class BuyBrandShopActivity_ViewBinder implements ViewBinder<BuyBrandShopActivity> {
    @Override
    public Unbinder bind(Finder finder, BuyBrandShopActivity target, Object source) {
        return new BuyBrandShopActivityBinding<>(target, finder, source);
    }
}
