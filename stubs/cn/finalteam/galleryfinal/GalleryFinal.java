package cn.finalteam.galleryfinal;

import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal (a picker over the device's gallery and camera, not served): hands back the picture
 * file that a test or the run has named with setPickedPhoto, or a failure when none is named.
 */
public class GalleryFinal {
    private static String pickedPhoto;

    /** Names the picture that the gallery and the camera hand back next; null for none. */
    public static void setPickedPhoto(String path) {
        pickedPhoto = path;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    /**
     * Both entries answer here at once, ignoring config, unlike GalleryFinal, which opens a
     * gallery or camera screen and answers after the user picks.
     */
    private static void pick(int requestCode, OnHanlderResultCallback callback) {
        if (pickedPhoto == null) {
            callback.onHanlderFailure(requestCode, "no picture");
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(pickedPhoto);
        callback.onHanlderSuccess(requestCode, Collections.singletonList(photo));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
