/*
 * Lets a cart row hand every product action to the page, so the row itself keeps no cart logic.
 */
package cn.belreren.eds.modelview;

import android.view.View;

/**
 * What a cart row reports to the cart page: its action views (delete, collect, quantity field),
 * its checkbox, its quantity buttons and its remark / install-position views.
 */
public interface OnClickListener {
    /**
     * position is the product index for the row actions, -1 for a tap on the quantity field, which
     * passes the product itself.
     */
    void onClick(View view, int position, BuyCartProductV2 cartProduct);

    /**
     * isAdd is true for the plus button and false for the minus button.
     */
    void minusOrAddClick(BuyCartProductV2 cartProduct, boolean isAdd);

    /**
     * Passes the checkbox's new state along with the product it belongs to.
     */
    void checkedChanged(BuyCartProductV2 cartProduct, boolean isChecked);

    /**
     * type 0 edits the remark, 2 the install position.
     */
    void installOrRemarkListener(String cartId, BuyCartProductV2 cartProduct, int type);
}
