package cn.belreren.eds.fragment;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's onBackClick; create is the only way
 * to build one.
 */
final /* synthetic */ class CartViewClickListener implements View.OnClickListener {
    private final CartFragmentV2 arg$1;

    private CartViewClickListener(CartFragmentV2 cartFragmentV2) {
        this.arg$1 = cartFragmentV2;
    }

    public static View.OnClickListener create(CartFragmentV2 cartFragmentV2) {
        return new CartViewClickListener(cartFragmentV2);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClick(view);
    }
}
