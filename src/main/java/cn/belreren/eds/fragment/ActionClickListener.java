/*
 * Click listener that holds one design's scheme id, image path and distributor id and, on a click,
 * passes them together with the clicked view to the design list fragment's shareItem.
 */
package cn.belreren.eds.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final DesignListFragment fragment;
    private final String schemeId;
    private final String imgPath;
    private final String distributorId;

    private ActionClickListener(DesignListFragment designListFragment, String schemeId, String imgPath, String distributorId) {
        this.fragment = designListFragment;
        this.schemeId = schemeId;
        this.imgPath = imgPath;
        this.distributorId = distributorId;
    }

    /**
     * The only way to build one, since the constructor is private; each call returns a new
     * instance.
     */
    public static View.OnClickListener create(DesignListFragment designListFragment, String schemeId, String imgPath, String distributorId) {
        return new ActionClickListener(designListFragment, schemeId, imgPath, distributorId);
    }

    @Override
    public void onClick(View view) {
        this.fragment.shareItem(this.schemeId, this.imgPath, this.distributorId, view);
    }
}
