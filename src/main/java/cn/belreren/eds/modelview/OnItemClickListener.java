/*
 * Passes the row's own picture and title views along with the product, so the listener can work
 * with what is on screen.
 */
package cn.belreren.eds.modelview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A tap on a cart row's product, with the row's picture and title views.
 */
public interface OnItemClickListener {
    void onItemClick(BuyCartProductV2 cartProduct, ImageView productImage, TextView titleText);
}
