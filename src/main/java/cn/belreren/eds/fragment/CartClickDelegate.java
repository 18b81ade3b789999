/*
 * Click listener that routes any click on the view it is set on to the cart fragment's checkout,
 * passing the clicked view along; built through create.
 */
package cn.belreren.eds.fragment;

import android.view.View;

final class CartClickDelegate implements View.OnClickListener {
    private final CartFragmentV2 fragment;

    private CartClickDelegate(CartFragmentV2 cartFragmentV2) {
        this.fragment = cartFragmentV2;
    }

    public static View.OnClickListener create(CartFragmentV2 cartFragmentV2) {
        return new CartClickDelegate(cartFragmentV2);
    }

    @Override
    public void onClick(View view) {
        this.fragment.checkout(view);
    }
}
