/*
 * Adapter that forwards a compound button's checked-state change, with the button and its new
 * state, to the cart fragment's onSelectAllChanged.
 */
package cn.belreren.eds.fragment;

import android.widget.CompoundButton;

final class CartCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CartFragmentV2 fragment;

    private CartCheckedChangeListener(CartFragmentV2 cartFragmentV2) {
        this.fragment = cartFragmentV2;
    }

    public static CompoundButton.OnCheckedChangeListener create(CartFragmentV2 cartFragmentV2) {
        return new CartCheckedChangeListener(cartFragmentV2);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fires for programmatic setChecked calls that change the state, not only for user taps.
        this.fragment.onSelectAllChanged(compoundButton, isChecked);
    }
}
