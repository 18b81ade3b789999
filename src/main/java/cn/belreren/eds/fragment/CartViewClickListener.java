/*
 * Click listener that sends the clicked view to the cart fragment's onBackClick; instances come
 * only from create, because the constructor is private.
 */
package cn.belreren.eds.fragment;

import android.view.View;

final class CartViewClickListener implements View.OnClickListener {
    private final CartFragmentV2 fragment;

    private CartViewClickListener(CartFragmentV2 cartFragmentV2) {
        this.fragment = cartFragmentV2;
    }

    public static View.OnClickListener create(CartFragmentV2 cartFragmentV2) {
        return new CartViewClickListener(cartFragmentV2);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onBackClick(view);
    }
}
