/*
 * Click listener for the design list that passes the clicked view to the fragment's dismissPopup,
 * so that call can be attached wherever a plain OnClickListener is expected.
 */
package cn.belreren.eds.fragment;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
    private final DesignListFragment fragment;

    private FragmentClickListener(DesignListFragment designListFragment) {
        this.fragment = designListFragment;
    }

    public static View.OnClickListener create(DesignListFragment designListFragment) {
        return new FragmentClickListener(designListFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopup(view);
    }
}
