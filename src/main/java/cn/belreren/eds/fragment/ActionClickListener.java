package cn.belreren.eds.fragment;

import android.view.View;

/**
 * Click listener that captures three strings at creation time and passes them with the view to
 * shareItem on each click.
 */
final /* synthetic */ class ActionClickListener implements View.OnClickListener {
    private final DesignListFragment arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;

    private ActionClickListener(DesignListFragment designListFragment, String str, String str2, String str3) {
        this.arg$1 = designListFragment;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
    }

    public static View.OnClickListener create(DesignListFragment designListFragment, String str, String str2, String str3) {
        return new ActionClickListener(designListFragment, str, str2, str3);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.shareItem(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
