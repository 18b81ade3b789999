package cn.belreren.eds.activity.buy;

import cn.belreren.eds.widget.design.SearchCameraView;

import java.io.File;

class SerachPictureActivity$1 implements SearchCameraView.CaptureCallback, SerachPictureActivity.SearchTask {

    final SerachPictureActivity activity;

    SerachPictureActivity$1(SerachPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapSaved(File file) {

        activity.runOnUiThread(this::resetSearchState);
        if (activity.cancelled) {
            activity.cancelled = false;
        } else {
            if (!file.getAbsolutePath().isEmpty()) {
                activity.searchPicture(file, file.getAbsolutePath());
            }
        }
    }

    public final void resetSearchState() {
        if (activity.cancelled) {
            activity.cancelled = false;
        } else {
            activity.searching = false;
        }
    }
}
