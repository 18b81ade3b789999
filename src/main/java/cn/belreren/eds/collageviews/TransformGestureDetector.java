/*
 * Turns touch events into a two-finger gesture for one listener: a second finger down starts it,
 * each move reports it, and it ends when fewer than two fingers remain. startTransform measures
 * the span, stores it as the reference and asks the listener whether to run. Each move then
 * refreshes currentSpanVector and calls onTransform, whose return decides whether the reference
 * follows along. A finger lifting while two or more others stay down restarts the gesture from
 * those others.
 */
package cn.belreren.eds.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view and reports their span: the vector from the first
 * finger to the second, and how much its length changed.
 * <p>
 * The span is measured in the coordinates of the touched view. When a listener turns or scales
 * that view, the measured span turns and shrinks with it, so a listener that keeps measuring
 * against the start of the gesture (onTransform returning false) gets the turn and scale still
 * missing, and adding them to the view's current values puts the view where the fingers are.
 */
public class TransformGestureDetector {
    private final SimpleTransformGestureListener listener;
    /**
     * Reference span that getScaleFactor divides by.
     */
    private final Vector2D previousSpanVector = new Vector2D();
    private final Vector2D currentSpanVector = new Vector2D();
    /**
     * Only the return of onTransformStart sets it true; a down, up, cancel or drop below two
     * fingers clears it.
     */
    private boolean inProgress;

    public TransformGestureDetector(SimpleTransformGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds one touch event. Returns true while a two-finger gesture is running.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // Every new finger restarts the gesture from pointers 0 and 1, so a third
                    // finger resets the reference even if those two have not moved.
                    startTransform(view, event, -1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    measureSpan(event, -1);
                    // Returning true makes this event the new reference; false keeps the one
                    // taken when the gesture started.
                    if (listener.onTransform(view, this)) {
                        previousSpanVector.set(currentSpanVector);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // At ACTION_POINTER_UP the count still includes the lifting finger. Lifting one of
                // three leaves 2, so the gesture restarts; lifting one of two leaves 1, so it
                // ends.
                if (event.getPointerCount() - 1 >= 2) {
                    // Another finger takes over, so the gesture starts again from the fingers
                    // still down.
                    startTransform(view, event, event.getActionIndex());
                } else {
                    inProgress = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return inProgress;
    }

    /**
     * The vector from the first finger to the second in the latest event.
     */
    public Vector2D getCurrentSpanVector() {
        // Returns the live field, not a copy; it changes on the next measure, so a caller that
        // keeps it must copy it with set.
        return currentSpanVector;
    }

    /**
     * The span length now divided by the span length of the reference event. 1 when the reference
     * span has no length.
     */
    public float getScaleFactor() {
        float previousSpan = previousSpanVector.length();
        return previousSpan > 0 ? currentSpanVector.length() / previousSpan : 1f;
    }

    private void startTransform(View view, MotionEvent event, int skipIndex) {
        measureSpan(event, skipIndex);
        // Reference and current start out equal, so getScaleFactor stays 1 until the fingers move.
        previousSpanVector.set(currentSpanVector);
        inProgress = listener.onTransformStart(view, this);
    }

    /**
     * Takes the first two pointers of the event, leaving out skipIndex (a finger that is lifting).
     */
    private void measureSpan(MotionEvent event, int skipIndex) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skipIndex) continue;
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        // With fewer than two usable pointers, the previous span is left unchanged.
        if (second >= 0) {
            currentSpanVector.set(event.getX(second) - event.getX(first), event.getY(second) - event.getY(first));
        }
    }

    /**
     * Listener with empty defaults: a gesture is accepted when it starts, and every event is
     * measured against the start of the gesture.
     */
    public static class SimpleTransformGestureListener {

        public boolean onTransformStart(View view, TransformGestureDetector detector) {
            return true;
        }

        public boolean onTransform(View view, TransformGestureDetector detector) {
            return false;
        }
    }
}
