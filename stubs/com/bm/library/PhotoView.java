package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for bm-x's PhotoView (not served): an ImageView that, once enabled, zooms on a pinch or a double tap,
 * pans while zoomed, and clicks on a single tap.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix base = new Matrix(), user = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private boolean zoomEnabled;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom jumps at once here, while bm-x's PhotoView animates it.
                zoom(scale > 1f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Panning here is not held to the picture's edges and has no fling, so the
                    // picture can be dragged out of view, while bm-x's PhotoView keeps it in
                    // bounds.
                    user.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
        setScaleType(ScaleType.MATRIX);
        fit();
    }

    private void zoom(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        user.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        if (scale == 1f) {
            user.reset();
        }
        apply();
    }

    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(base);
        m.postConcat(user);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomEnabled) {
            fit();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (zoomEnabled) {
            fit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
