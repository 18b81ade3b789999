package cn.belreren.eds.widget.design;

import android.hardware.Camera;

/**
 * Forwards a captured camera image to SearchCameraView.saveBytesAsync with its byte data and
 * camera.
 */
final class CameraPictureCallback implements android.hardware.Camera.PictureCallback {
  private final SearchCameraView cameraView;

  private CameraPictureCallback(SearchCameraView cameraView) {
    this.cameraView = cameraView;
  }

  public static android.hardware.Camera.PictureCallback create(SearchCameraView cameraView) {
    return new CameraPictureCallback(cameraView);
  }

  @Override
  public void onPictureTaken(byte[] bytes, Camera camera) {
    cameraView.saveBytesAsync(bytes, camera);
  }
}
