package cn.belreren.eds.activity.buy;

import cn.belreren.eds.widget.design.SearchCameraView;

import java.io.File;

class SerachPictureActivity$1 implements SearchCameraView.CaptureCallback {

    final SerachPictureActivity activity;

    SerachPictureActivity$1(SerachPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveComplete(File file) {

        activity.runOnUiThread(this::resetSearchState);
        if (activity.cancelled) {
            activity.cancelled = false;
        } else {
            if (!file.getAbsolutePath().isEmpty()) {
                activity.searchPicture(file, file.getAbsolutePath());
            }
        }
    }

    final void resetSearchState() {
        if (activity.cancelled) {
            activity.cancelled = false;
        } else {
            activity.searching = false;
        }
    }
}
