/*
 * Cart-quantity listener that, whenever CartModel calls cartListener, tells the fragment to react
 * through onCartUpdated; no data is passed with the call.
 */
package cn.belreren.eds.fragment;

import cn.belreren.eds.modelview.CartModel;

final class CartNumChangeListener implements CartModel.EditCartNumListener {
    private final CartFragmentV2 fragment;

    private CartNumChangeListener(CartFragmentV2 cartFragmentV2) {
        this.fragment = cartFragmentV2;
    }

    public static CartModel.EditCartNumListener create(CartFragmentV2 cartFragmentV2) {
        return new CartNumChangeListener(cartFragmentV2);
    }

    @Override
    public void cartListener() {
        this.fragment.onCartUpdated();
    }
}
