package cn.belreren.eds.widget.design;

/**
 * Runs SearchCameraView.saveJpeg with the captured bytes, so the save can be posted to another
 * thread.
 */
final class PictureSaveRunnable implements Runnable {
  private final SearchCameraView cameraView;
  private final byte[] data;

  private PictureSaveRunnable(SearchCameraView cameraView, byte[] data) {
    this.cameraView = cameraView;
    // The array is stored as given, not copied, so the caller must not change it before run.
    this.data = data;
  }

  public static Runnable create(SearchCameraView cameraView, byte[] data) {
    return new PictureSaveRunnable(cameraView, data);
  }

  @Override
  public void run() {
    cameraView.saveJpeg(data);
  }
}
