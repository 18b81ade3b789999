/*
 * When the view gets its size, the bitmap is fitted two ways and starts out in the covering fit.
 * onDraw only draws through CropImageGroup.matrix, so moving or zooming the picture means changing
 * that matrix and invalidating. The two-finger helpers and the corner mapping give a subclass what
 * it needs to work out scale, pivot and the picture's bounds after a move.
 */
package cn.belreren.eds.models.random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap under a matrix and keeps the state a touch subclass (CropView) moves it with.
 * matrixBig makes the bitmap cover the view, matrixSmall fits it inside; both centre it.
 */
public class BaseView extends View {
    /**
     * onDraw reads from here only, so a subclass moves the picture by editing this matrix.
     */
    protected CropImageGroup mCropImageGroup = new CropImageGroup();
    protected Matrix downMatrix = new Matrix();
    /**
     * Reset to the covering fit, together with the drawn matrix, on every size change.
     */
    protected Matrix moveMatrix = new Matrix();
    protected Matrix matrixBig = new Matrix();
    protected Matrix matrixSmall = new Matrix();
    /**
     * Always the full view bounds in view coordinates, refreshed in onSizeChanged even when there
     * is no bitmap.
     */
    protected RectF targetRect = new RectF();
    protected PointF midPoint = new PointF();
    protected float anchorX;
    protected float anchorY;
    protected float oldDistance;
    // 0 = 无操作, 1 = 拖动, 2 = 缩放
    protected int mode;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture and the matrix it is drawn with.
     */
    public static class CropImageGroup {
        public Bitmap bitmap;
        public Matrix matrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        targetRect.set(0, 0, w, h);
        // Without a bitmap nothing is fitted, and a bitmap set later keeps its current matrix
        // until the next size change.
        if (mCropImageGroup.bitmap != null) {
            fitMatrices();
            // A size change throws away any move or zoom and starts again from the covering fit.
            mCropImageGroup.matrix.set(matrixBig);
            moveMatrix.set(matrixBig);
        }
    }

    private void fitMatrices() {
        Bitmap bitmap = mCropImageGroup.bitmap;
        // The zero-size check covers the time before the first layout, when the scale would come
        // out as 0 and the picture would collapse.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = (float) getWidth() / bitmap.getWidth();
        float scaleY = (float) getHeight() / bitmap.getHeight();
        // Example: view 1080x1920 and bitmap 1000x1000 give scaleX 1.08 and scaleY 1.92; the
        // covering fit uses 1.92 (picture 1920x1920, x offset -420) and the fitting one uses 1.08
        // (picture 1080x1080, y offset 420).
        centre(matrixBig, bitmap, Math.max(scaleX, scaleY));
        centre(matrixSmall, bitmap, Math.min(scaleX, scaleY));
    }

    private void centre(Matrix matrix, Bitmap bitmap, float scale) {
        // Scales about the origin first, then shifts by half the space left over on each axis. The
        // offset is negative when the scaled bitmap is larger, so both sides are cropped equally.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropImageGroup.bitmap != null) {
            // A null paint draws the bitmap with default settings.
            canvas.drawBitmap(mCropImageGroup.bitmap, mCropImageGroup.matrix, null);
        }
    }

    /**
     * Distance between the first two fingers.
     */
    protected float getDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The point halfway between the first two fingers.
     */
    protected PointF midPoint(MotionEvent event) {
        // Returns a new PointF on each call and leaves the midPoint field untouched.
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * The bitmap's corners under the matrix: left-top, right-top, left-bottom, right-bottom (x, y each).
     */
    protected float[] getBitmapPoints(Bitmap bitmap, Matrix matrix) {
        // mapPoints applies any rotation in the matrix as well, so the four mapped corners need
        // not form an axis-aligned box.
        float[] src = {0, 0, bitmap.getWidth(), 0, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight()};
        float[] dst = new float[8];
        matrix.mapPoints(dst, src);
        return dst;
    }
}
