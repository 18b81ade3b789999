/*
 * Same CartModel callback as the quantity listener, but wired to a CartRefreshCallback instead of
 * the fragment, so each cartListener call only triggers refreshCartTotal on that callback.
 */
package cn.belreren.eds.fragment;

import cn.belreren.eds.modelview.CartModel;

final class CartRefreshListener implements CartModel.EditCartNumListener {
    private final CartFragmentV2.CartRefreshCallback refreshCallback;

    private CartRefreshListener(CartFragmentV2.CartRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public static CartModel.EditCartNumListener create(CartFragmentV2.CartRefreshCallback refreshCallback) {
        return new CartRefreshListener(refreshCallback);
    }

    @Override
    public void cartListener() {
        this.refreshCallback.refreshCartTotal();
    }
}
