/*
 * Hosts a legacy android.hardware.Camera preview on a SurfaceView and saves captured photos to
 * files. surfaceCreated opens camera 0, sets focus and 90° display rotation, and binds the
 * preview. surfaceChanged then picks a picture size and starts the preview. takePicture delivers
 * JPEG bytes to saveBytesAsync, which restarts the preview and, on a new thread, decodes, rotates
 * and saves the image before passing the file to the CaptureCallback. switchCamera swaps between
 * back and front cameras and flips the rotation sign, and surfaceDestroyed or release frees the
 * camera.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.FileUtils;

import java.io.File;
import java.util.List;

public class SearchCameraView extends SurfaceView
    implements Camera.ShutterCallback, SurfaceHolder.Callback {

  /**
   * Null whenever no camera is open; each method that uses it checks for null first, except
   * switchCamera.
   */
  public Camera camera;
  private List<Camera.Size> pictureSizes;
  private int displayOrientation = 0;
  private int cameraCount = 0;
  /**
   * Only switchCamera updates and uses this, and surfaceCreated always opens camera 0.
   */
  private int cameraId = 1;
  // 1 or -1: sign of the rotation applied to saved pictures, flipped on each camera switch
  private int cameraFacing = 1;
  private SurfaceHolder holder;
  private Context context;
  private AppUtils screen;
  /**
   * Screen width divided by height, computed once in the constructor. A 1080x1920 portrait screen
   * gives 0.5625.
   */
  private float screenRatio;
  private CaptureCallback saveListener;

  public SearchCameraView(Context context) {
    super(context);
    cameraFacing = 1;
    holder = this.getHolder();
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    this.context = context;
    screen = new AppUtils(this.context, 1);
    screenRatio = (float) screen.getScreenWidth() / (float) screen.getScreenHeight();
  }

  public SearchCameraView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    cameraFacing = 1;
    holder = this.getHolder();
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    this.context = context;
    screen = new AppUtils(this.context, 1);
    screenRatio = (float) screen.getScreenWidth() / (float) screen.getScreenHeight();
  }

  public void setOnSaveCompleteBitmapListener(CaptureCallback listener) {
    saveListener = listener;
  }

  /**
   * Does nothing if surfaceCreated failed to open a camera. Otherwise it sets the picture size and
   * starts the preview.
   */
  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    Log.i("DesignCameraView", "surfaceChanged: ");
    if (camera != null) {
      Camera.Parameters params = camera.getParameters();
      params.getSupportedPreviewSizes();
      pictureSizes = params.getSupportedPictureSizes();
      // Index of the last supported size, used below to compare the two ends of the list.
      int pictureSize = pictureSizes.size() - 1;
      if (pictureSizes.get(0).width < pictureSizes.get(pictureSize).width) {
      }
      boolean hasPreviewSize = false;

      // pick the largest picture size whose aspect ratio matches the screen
      Camera.Size preSize = null;
      for (int j = 0; j < pictureSizes.size(); j++) {
        // Height over width of a landscape size is compared with the portrait screen's width over
        // height. For example, 1920x1080 gives 1080/1920 = 0.5625 and matches a 1080x1920 screen.
        // The comparison uses exact float equality, so close ratios do not count.
        if (((float) pictureSizes.get(j).height / (float) pictureSizes.get(j).width) == screenRatio) {
          hasPreviewSize = true;
          // Among matching sizes the widest is kept, each time the running best is replaced.
          if (preSize != null) {
            if (preSize.width < pictureSizes.get(j).width) {
              preSize = pictureSizes.get(j);
              params.setPictureSize(preSize.width, preSize.height);
              hasPreviewSize = true;
            }
          } else {
            preSize = pictureSizes.get(j);
            params.setPictureSize(preSize.width, preSize.height);
            hasPreviewSize = true;
          }
        }
      }
      // With no ratio match, whichever end of the list is wider is used, so the largest size is
      // chosen whether the list is sorted up or down.
      if (!hasPreviewSize) {
        if (pictureSizes.get(0).width > pictureSizes.get(pictureSize).width) {
          params.setPictureSize(pictureSizes.get(0).width, pictureSizes.get(0).height);
        } else {
          params.setPictureSize(pictureSizes.get(pictureSize).width,
              pictureSizes.get(pictureSize).height);
        }
      }

      camera.setParameters(params);
      camera.startPreview();
    }
  }

  /**
   * The preview is not started here but in surfaceChanged. Any failure is only printed, which can
   * leave camera null or partly configured.
   */
  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
    try {
      cameraCount = Camera.getNumberOfCameras();

      camera = Camera.open(0);

      // 获取相机的参数
      Camera.Parameters params = camera.getParameters();
      params.setFocusMode("continuous-picture");
      camera.setPreviewDisplay(surfaceHolder);

      // 预览画面旋转 90 度
      displayOrientation = 90;
      camera.setDisplayOrientation(displayOrientation);
      camera.setParameters(params);
      camera.setPreviewCallback(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes this callback, stops the preview and releases the camera, then clears the field so
   * later calls skip the camera.
   */
  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    Log.i("DesignCameraView", "surfaceDestroyed: ");
    if (camera != null) {
      surfaceHolder.removeCallback(this);
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.lock();
      camera.release();
      camera = null;
    }
  }

  /**
   * Frees the camera without stopping the preview or removing the surface callback, and nulls the
   * field so takePicture and surfaceChanged become no-ops.
   */
  public void release() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  public void takePicture() {
    if (camera != null) {
      // This view serves as the shutter callback, with an empty onShutter. Only the JPEG callback,
      // saveBytesAsync, is given to the camera.
      Camera.PictureCallback callback = this::saveBytesAsync;
      camera.takePicture(this, null, null, callback);
    }
  }

  /**
   * The legacy camera stops its preview after a capture, so it is restarted here before the slower
   * save work is moved off this callback.
   */
  final void saveBytesAsync(byte[] jpegBytes, final Camera camera) {
    if (camera != null) {
      camera.startPreview();
    }
    // Each capture gets its own thread, so onBitmapSaved runs on that thread and not the UI
    // thread.
    Thread thread = new Thread(() -> saveJpeg(jpegBytes));
    thread.start();
  }

  final void saveJpeg(byte[] bytes) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size of 2 halves each side, so a 4000x3000 JPEG decodes to 2000x1500, and RGB_565
    // stores 2 bytes per pixel.
    options.inSampleSize = 2;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    // cameraFacing is 1 for the back camera and -1 after switching to the front camera, giving +90
    // or -90 degrees.
    File file = FileUtils.saveBitmap(rotateBitmap(bitmap, cameraFacing * 90), 80);
    // No callback is made when saveBitmap returns null.
    if (saveListener != null && file != null) {
      saveListener.onBitmapSaved(file);
    }
  }

  @Override public void onShutter() {
  }

  /**
   * Rotates around the origin with filtering. createBitmap fits the result to the rotated bounds,
   * so 90 degrees turns 2000x1500 into 1500x2000.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.setRotate(rotate);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }

  public interface CaptureCallback {
    void onBitmapSaved(File file);
  }

  /**
   * If camera is null or opening the other camera fails, the exception is only printed, and camera
   * can be left null.
   */
  public void switchCamera() {
    try {
      camera.stopPreview();
      // release the camera and open the other one
      camera.release();
      camera = null;
      // Flips between the back camera with +90 saving rotation and the front camera with -90.
      if (cameraFacing == 1) {
        cameraFacing = -1;
        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
      } else {
        cameraFacing = 1;
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
      }
      camera = Camera.open(cameraId);
      //set the configuration again
      Camera.CameraInfo camInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, camInfo);
      camera.setDisplayOrientation(90);
      camera.setPreviewDisplay(holder);
      Camera.Parameters parameters = camera.getParameters();
      List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
      // Unlike surfaceChanged, no aspect ratio is matched here. If the list has more than one size
      // and the first is wider than the last, the first is used, for example 4000x3000 before
      // 640x480. Otherwise the last entry is used, which is also the only entry in a one-size
      // list.
      boolean hasPreviewSize = sizes.size() > 1
          && sizes.get(0).width > sizes.get(sizes.size() - 1).width;
      if (!hasPreviewSize) {
        parameters.setPictureSize(sizes.get(sizes.size() - 1).width,
            sizes.get(sizes.size() - 1).height);
      } else {
        parameters.setPictureSize(sizes.get(0).width, sizes.get(0).height);
      }

      camera.setParameters(parameters);
      camera.startPreview();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
