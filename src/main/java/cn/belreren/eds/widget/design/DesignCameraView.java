/*
 * Shows a live camera preview on a surface through the android.hardware.Camera API and saves a
 * still photo to external storage. The surface callbacks drive its lifecycle. surfaceCreated opens
 * the default camera, binds the preview to this holder and sets portrait rotation. surfaceChanged
 * chooses a picture size and starts the preview, and surfaceDestroyed stops and releases the
 * camera. takePicture does nothing until surfaceCreated has opened a camera. It writes the
 * captured bytes to a file and passes that file to the listener.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.belreren.eds.utils.AppUtils;

public class DesignCameraView extends SurfaceView implements Camera.ShutterCallback, SurfaceHolder.Callback {
    private AppUtils screen;
    private Context context;
    /**
     * Width over height, such as 1080/1920 = 0.5625 for a portrait screen; surfaceChanged compares
     * it with each picture size's height over width.
     */
    private float screenRatio;
    private int cameraCount = 0;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceHolder holder = getHolder();
    private int orientation ;
    private OnPictureSavedListener saveListener;
    public Camera camera;


    public interface OnPictureSavedListener {
        void onPictureSaved(File file);
    }

    public void setOnSaveCompleteBitmapListener(OnPictureSavedListener saveListener) {
        this.saveListener = saveListener;
    }

    public DesignCameraView(Context context) {
        super(context);
        holder.addCallback(this);
        // Needed only on pre-Honeycomb platforms; later ones ignore it and set the type
        // themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.context = context;
        screen = new AppUtils(this.context,1f);
        screenRatio = (float) screen.getScreenWidth() / screen.getScreenHeight();
    }
    public DesignCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.context = context;
        screen = new AppUtils(this.context,1f);
        screenRatio = (float) screen.getScreenWidth() / screen.getScreenHeight();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("DesignCameraView", "surfaceChanged: ");

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> sizePictures = parameters.getSupportedPictureSizes();

            Camera.Size tmpSize = null;
            boolean set = false;
            int sizeMax = sizePictures.size() - 1;
            boolean desc = true;
            if (sizePictures.get(0).width < sizePictures.get(sizeMax).width) {
                desc = false;
            }
            // pick the largest picture size whose ratio matches the screen
            for (int i = 0; i < sizePictures.size(); i++) {
                // Exact float equality: a 1920x1080 or 1280x720 size gives 0.5625 and matches a
                // 1080x1920 screen, while any other proportion never matches.
                if ((float) sizePictures.get(i).height / sizePictures.get(i).width == screenRatio) {
                    set = true;
                    // Among the matching sizes, the widest one wins.
                    if(tmpSize != null) {
                        if (tmpSize.width < sizePictures.get(i).width) {
                            tmpSize = sizePictures.get(i);
                            parameters.setPictureSize(tmpSize.width, tmpSize.height);
                            set = true;
                        }
                    } else {
                        tmpSize = sizePictures.get(i);
                        parameters.setPictureSize(tmpSize.width, tmpSize.height);
                        set = true;
                    }
                }
            }
            // If no size matches the screen, whichever end of the list is wider is taken, so the
            // pick works whether the list is sorted up or down.
            if (!set) {
                int sizex = sizePictures.size() - 1;
                if (sizePictures.get(0).width > sizePictures.get(sizex).width) {
                    parameters.setPictureSize(sizePictures.get(0).width, sizePictures.get(0).height);
                } else {
                    parameters.setPictureSize(sizePictures.get(sizex).width, sizePictures.get(sizex).height);
                }
            }
            // Only the picture size is changed; the preview keeps the camera's default size.
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraCount = Camera.getNumberOfCameras();
            // Camera.open with no argument opens the first back-facing camera. Any failure is
            // printed and leaves camera null, so the other methods skip their work.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setPreviewDisplay(holder);
            // Every branch sets 90 degrees, so the preview is rotated for portrait on all
            // versions.
            if (Build.VERSION.SDK_INT >= 24) {
                orientation = 90;
                camera.setDisplayOrientation(orientation);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    orientation = 90;
                    camera.setDisplayOrientation(orientation);
                } else {
                    orientation = 90;
                    camera.setDisplayOrientation(orientation);
                }
            }
            camera.setParameters(parameters);
            camera.setPreviewCallback(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("DesignCameraView", "surfaceDestroyed: ");
        if (null != camera) {
            // The preview is stopped before release, and camera is set to null so that takePicture
            // and surfaceChanged ignore the released object.
            holder.removeCallback(this);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onShutter() {

    }

    public void takePicture() {
        if (null != camera) {
            Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The camera stops the preview after a capture, so it is restarted before the
                    // file is written.
                    camera.startPreview();
                    // The name has one-second resolution; two shots in the same second share a
                    // name, and the delete below lets the newer one replace the older.
                    String title = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
                    File sdDic = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
                    if (!sdDic.exists()) {
                        sdDic.mkdirs();
                    }
                    File tempFile = new File(sdDic, title);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        // The data is the camera's compressed image bytes, written as-is even
                        // though the file name ends in .png. On a write error the listener is
                        // not told.
                        fos.write(data);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // The listener hears about the file only after a successful write, on the
                    // thread that delivers camera callbacks.
                    if (saveListener != null) {
                        saveListener.onPictureSaved(tempFile);
                    }
                }
            };
            camera.takePicture(DesignCameraView.this, null, null, pictureCallback);
        }
    }
}
