package cn.belreren.eds.fragment;

import android.widget.CompoundButton;

/**
 * Forwards select-all checkbox changes to the fragment, including changes made by code calling
 * setChecked, not only user taps.
 */
final /* synthetic */ class CartCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CartFragmentV2 arg$1;

    private CartCheckedChangeListener(CartFragmentV2 cartFragmentV2) {
        this.arg$1 = cartFragmentV2;
    }

    public static CompoundButton.OnCheckedChangeListener create(CartFragmentV2 cartFragmentV2) {
        return new CartCheckedChangeListener(cartFragmentV2);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.arg$1.onSelectAllChanged(compoundButton, z);
    }
}
