/*
 * Feeds every touch on a canvas element to a TransformGestureDetector first, then handles
 * selection and dragging itself. One finger moves the view through its translation, measured in
 * screen coordinates. With two or more fingers down, TransformListener turns and scales the view,
 * and the drag pauses and re-anchors afterwards. Nothing is stored while the fingers move; only on
 * ACTION_UP does DesignActivityV2.applyViewTransform copy the view's final state into its
 * DesignSubData.
 */
package cn.belreren.eds.collageviews;

import android.view.MotionEvent;
import android.view.View;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.widget.design.DesignProductParamsView;
import cn.belreren.eds.widget.design.SubDataImageView;
import cn.belreren.eds.widget.design.SubDataTextView;

/**
 * Touch handling for an element on the design canvas: a touch selects it, one finger drags it, and
 * two fingers rotate and scale it. When the last finger lifts, the element's rotation, scale and
 * position are written back to its DesignSubData.
 */
public class CollageTouchListener implements View.OnTouchListener {
    private final TransformGestureDetector transformDetector = new TransformGestureDetector(new TransformListener());
    /**
     * Translation minus the raw finger position at the anchor; adding a later event's raw position
     * gives the new translation.
     */
    private float dragOffsetX;
    private float dragOffsetY;
    /**
     * Stays false until the next single-finger move re-anchors, so that move only anchors and does
     * not shift the view.
     */
    private boolean dragAnchored;

    /**
     * Rotates and scales the view by the turn and stretch of the two fingers. The detector keeps
     * the span from the start of the gesture, measured in the view's own coordinates, so each event
     * gives the turn and stretch the view still lacks.
     */
    private static class TransformListener extends TransformGestureDetector.SimpleTransformGestureListener {
        private final Vector2D startVector = new Vector2D();

        @Override
        public boolean onTransformStart(View view, TransformGestureDetector detector) {
            // Copied, because the detector's vector object is overwritten on every event.
            startVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onTransform(View view, TransformGestureDetector detector) {
            // Adds the turn still missing to the current rotation, then wraps once back into
            // [-180, 180]; for example, 170 + 20 = 190 becomes -170.
            float rotation = Vector2D.getAngle(startVector, detector.getCurrentSpanVector()) + view.getRotation();
            if (rotation > 180) {
                rotation -= 360;
            } else if (rotation < -180) {
                rotation += 360;
            }
            view.setRotation(rotation);
            // The factor compares against the start span in the view's own units. With a start
            // span of 100, fingers spread to 150 at scale 1 give 1.5. At scale 1.5 the same
            // fingers measure 100, so the factor is 1 and the scale stays.
            float scale = view.getScaleX() * detector.getScaleFactor();
            view.setScaleX(scale);
            view.setScaleY(scale);
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        transformDetector.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the touched element stays selected; the canvas finds it by its tag.
                DesignActivityV2.clearChildBackgrounds(view, ((View) view.getParent()).getId());
                view.setBackgroundResource(R.drawable.shape_design_select_border);
                view.setTag("select");
                // Anchoring on DOWN means a plain one-finger drag moves from the very first MOVE.
                anchorDrag(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging pauses while several fingers are down and picks up again from where the
                // remaining finger is, so the view does not jump.
                dragAnchored = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (dragAnchored) {
                        view.setTranslationX(event.getRawX() + dragOffsetX);
                        view.setTranslationY(event.getRawY() + dragOffsetY);
                    } else {
                        anchorDrag(view, event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                DesignSubData subData = getSubData(view);
                if (subData != null) {
                    DesignActivityV2.applyViewTransform(view, subData);
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Raw coordinates are on the screen and do not shift as the view moves, unlike getX. For
     * example, translation 100 anchored at raw 400 gives an offset of -300, and a finger at 450
     * then moves the view to 150.
     */
    private void anchorDrag(View view, MotionEvent event) {
        dragOffsetX = view.getTranslationX() - event.getRawX();
        dragOffsetY = view.getTranslationY() - event.getRawY();
        dragAnchored = true;
    }

    private static DesignSubData getSubData(View view) {
        if (view instanceof SubDataTextView) {
            return ((SubDataTextView) view).getSubData();
        } else if (view instanceof SubDataImageView) {
            return ((SubDataImageView) view).getSubData();
        } else if (view instanceof DesignProductParamsView) {
            return ((DesignProductParamsView) view).getSubData();
        }
        // Any other view type has no DesignSubData here, so ACTION_UP writes nothing back for it.
        return null;
    }
}
