/*
 * Item-click adapter for cart rows: when a row reports a click with its BuyCartProductV2 and the
 * row's image and text views, all three go unchanged to the fragment's openProductDetail.
 */
package cn.belreren.eds.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.eds.modelview.BuyCartProductV2;
import cn.belreren.eds.modelview.OnItemClickListener;

final class CartItemClickListener implements OnItemClickListener {
    private final CartFragmentV2 fragment;

    private CartItemClickListener(CartFragmentV2 cartFragmentV2) {
        this.fragment = cartFragmentV2;
    }

    public static OnItemClickListener create(CartFragmentV2 cartFragmentV2) {
        return new CartItemClickListener(cartFragmentV2);
    }

    @Override
    public void onItemClick(BuyCartProductV2 buyCartProductV2, ImageView imageView, TextView textView) {
        this.fragment.openProductDetail(buyCartProductV2, imageView, textView);
    }
}
