/*
 * An image view that fits its drawable into the view on first layout, then lets the user pinch it
 * between that fitted scale and 4x and drag it when it is larger than the view. One Matrix holds
 * all translation and scale. The scale detector and the touch listener both change it, clamp it to
 * the view edges again and apply it with setImageMatrix. A touch down outside the image's
 * on-screen rectangle finishes the host activity, so the view needs an Activity context.
 */
package cn.belreren.eds.widget.design;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

public class ZoomImageView extends AppCompatImageView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private static final String logTag = ZoomImageView.class.getSimpleName();
    /**
     * Scale set by the first fit; it is the lowest zoom a pinch allows.
     */
    private float baseScale = 1.0f;
    /**
     * Scratch buffer for reading matrix values in getScale.
     */
    private final float[] matrixValues = new float[9];
    //首次布局时调整drawable的位置与缩放
    private boolean firstLayout = true;
    private ScaleGestureDetector scaleDetector = null;
    private final Matrix imageMatrix = new Matrix();
    private float lastFocusX;
    private float lastFocusY;

    private boolean isDragging;
    /**
     * Minimum focus movement, in pixels, before a move counts as a drag.
     */
    private double touchSlop;
    /**
     * Pointer count of the previous event. A change resets the focus point, so adding or lifting a
     * finger does not make the image jump.
     */
    private int lastPointerCount;


    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with imageMatrix alone.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scale = getScale();
        float scaleFactor = scaleGestureDetector.getScaleFactor();

        if (getDrawable() == null)
            return true;
        //缩放范围：baseScale ~ 4
        if ((scale < 4.0f && scaleFactor > 1.0f)
                || (scale > baseScale && scaleFactor < 1.0f)) {
            // Zooming only happens inward below 4 or outward above baseScale, and the factor is
            // then clamped so the result stays in range. At scale 3.5 a factor of 1.4 becomes 4 /
            // 3.5, about 1.143, giving exactly 4.
            if (scaleFactor * scale < baseScale) {
                scaleFactor = baseScale / scale;
            }
            if (scaleFactor * scale > 4) {
                scaleFactor = 4.0f / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            // Scaling about the finger focus can open gaps at the edges, so the image is clamped
            // again before it is shown.
            centerImage();
            setImageMatrix(imageMatrix);
        }

        return true;
    }

    /**
     * On an axis where the image is at least as large as the view, edge gaps are closed. On a
     * smaller axis the image is centered: in a 1000 px view an image spanning 100 to 700 gets 500
     * - 700 + 300 = 100 and moves to 200..800.
     */
    private void centerImage() {
        float deltaX = 0.0f;
        float deltaY = 0.0f;
        RectF matrixRectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();

        if (matrixRectF.width() >= width) {
            if (matrixRectF.left > 0)
                deltaX = -matrixRectF.left;
            if (matrixRectF.right < width)
                deltaX = width - matrixRectF.right;
        }

        if (matrixRectF.height() >= height) {
            if (matrixRectF.top > 0)
                deltaY = -matrixRectF.top;
            if (matrixRectF.bottom < height)
                deltaY = height - matrixRectF.bottom;
        }

        //图片宽度或高度小于ImageView的宽度或高度,则一直移动到中心点
        if (matrixRectF.width() < width)
            deltaX = width * 0.5f - matrixRectF.right + 0.5f * matrixRectF.width();
        if (matrixRectF.height() < height)
            deltaY = height * 0.5f - matrixRectF.bottom + 0.5f * matrixRectF.height();
        Log.e(logTag, "deltaX = " + deltaX + " , deltaY = " + deltaY);

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix, giving where the image lies in view
     * pixels. The rectangle is empty when no drawable is set.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float deltaX;
        float deltaY;

        // The scale detector sees every event first, and the pan is then computed from the same
        // event.
        scaleDetector.onTouchEvent(motionEvent);

        int pointerCount = motionEvent.getPointerCount();
        float x = 0.0f;
        float y = 0.0f;
        // The focus is the mean of all pointer positions, so a two-finger drag also pans.
        for (int i = 0; i < pointerCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }

        x /= pointerCount;
        y /= pointerCount;

        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }

        lastPointerCount = pointerCount;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's position is tested against the image bounds.
                if (getMatrixRectF().contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    break;
                } else {
                    System.out.println("范围之外");
                    ((Activity) getContext()).finish();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                Log.e(logTag, "ACTION_MOVE");


                deltaX = x - lastFocusX;
                deltaY = y - lastFocusY;

                // Once the movement passes the slop, dragging stays on until the pointer count
                // changes.
                if (!isDragging) {
                    isDragging = isBeyondSlop(deltaX, deltaY);
                }

                if (isDragging) {


                    RectF matrixRectF = getMatrixRectF();
                    if (getDrawable() != null) {
                        canScrollX = true;
                        canScrollY = true;

                        // An axis where the image is smaller than the view does not pan, and its
                        // canScroll flag stops limitTranslation from pulling it to an edge.
                        if (matrixRectF.width() < getWidth()) {
                            canScrollX = false;
                            deltaX = 0;
                        }

                        if (matrixRectF.height() < getHeight()) {
                            canScrollY = false;
                            deltaY = 0;
                        }

                        imageMatrix.postTranslate(deltaX, deltaY);
                        limitTranslation();
                        setImageMatrix(imageMatrix);
                    }
                }

                lastFocusX = x;
                lastFocusY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.e(logTag, "ACTION_UP");
                // Resetting the count makes the next gesture start from a fresh focus point.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    //移动时进行边界判断，主要判断宽或高大于屏幕的
    private boolean canScrollX;

    private boolean canScrollY;

    /**
     * Moves the image back so no gap shows at an edge along a scrollable axis. A true bottom or
     * right check overrides the top or left one.
     */
    private void limitTranslation() {
        RectF matrixRectF = getMatrixRectF();
        float deltaX = 0.0f;
        float deltaY = 0.0f;

        float width = getWidth();
        float height = getHeight();
        if (matrixRectF.top > 0 && canScrollY)
            deltaY = -matrixRectF.top;

        if (matrixRectF.bottom < height && canScrollY)
            deltaY = height - matrixRectF.bottom;

        if (matrixRectF.left > 0 && canScrollX)
            deltaX = -matrixRectF.left;

        if (matrixRectF.right < width && canScrollX)
            deltaX = width - matrixRectF.right;

        imageMatrix.postTranslate(deltaX, deltaY);
    }


    private boolean isBeyondSlop(float deltaX, float deltaY) {
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= touchSlop;

    }

    /**
     * Reads the X scale entry; the matrix scales both axes equally, so it stands for the zoom.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added here and removed on detach, so it only fires while the view is
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Without a drawable the fit waits for a later layout, since firstLayout stays true.
        if (firstLayout) {
            final Drawable drawable = getDrawable();

            if (drawable == null)
                return;

            Log.e(logTag, "" + drawable.getIntrinsicWidth() + " , " + drawable.getIntrinsicHeight());
            int width = getWidth();
            int height = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            float scale = 1.0f;


            //图片宽度>控件宽度,高度<=控件高度
            if (drawableWidth > width
                    && drawableHeight <= height) {
                // Images larger than the view are scaled down to fit, while smaller ones keep
                // scale 1 and are only centered. For example, a 2160x1000 image in a 1080x1920
                // view gets 0.5.
                scale = width * 1.0f / drawableWidth;
            }

            //图片高度>控件高度,宽度<=控件宽度
            if (drawableHeight > height
                    && drawableWidth <= width) {
                scale = height * 1.0f / drawableHeight;
            }

            //图片宽高均大于控件宽高
            if (drawableWidth > width
                    && drawableHeight > height) {
                // When both sides are too large, the smaller ratio makes the whole image fit.
                scale = Math.min(width * 1.0f / drawableWidth,
                        height * 1.0f / drawableHeight);
            }

            baseScale = scale;

            // Centers the image at its own size using integer division, then scales about the view
            // center so it stays centered.
            imageMatrix.postTranslate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
            imageMatrix.postScale(scale, scale,
                    getWidth() / 2, getHeight() / 2);
            setImageMatrix(imageMatrix);

            firstLayout = false;
        }
    }
}
