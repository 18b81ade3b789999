package cn.belreren.eds.fragment;

import android.view.View;

/**
 * Click listener that captures three strings at creation time and passes them with the view to
 * shareItem on each click.
 */
final /* synthetic */ class ActionClickListener implements View.OnClickListener {
    private final DesignListFragment fragment;
    private final String schemeId;
    private final String imgPath;
    private final String distributorId;

    private ActionClickListener(DesignListFragment designListFragment, String str, String str2, String str3) {
        this.fragment = designListFragment;
        this.schemeId = str;
        this.imgPath = str2;
        this.distributorId = str3;
    }

    public static View.OnClickListener create(DesignListFragment designListFragment, String str, String str2, String str3) {
        return new ActionClickListener(designListFragment, str, str2, str3);
    }

    @Override
    public void onClick(View view) {
        this.fragment.shareItem(this.schemeId, this.imgPath, this.distributorId, view);
    }
}
