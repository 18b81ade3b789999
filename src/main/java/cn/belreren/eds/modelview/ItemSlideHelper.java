/*
 * A down in onInterceptTouchEvent records the start point and picks the row under the finger along
 * with its range. A move that goes past the slop mostly sideways claims the gesture, and
 * onTouchEvent then scrolls the row and snaps it on release. targetView outlives the gesture, so
 * the next down can tell that a row is still open. Only one row is open at a time.
 */
package cn.belreren.eds.modelview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Slides a list row sideways to show the action views that sit to the right of it: a sideways
 * drag on a row scrolls it by up to the callback's range, and on release it snaps open when more
 * than half shown, else closed. A touch elsewhere while a row is open only closes that row.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {
    /**
     * Length of the snap animation in milliseconds.
     */
    private static final int SETTLE_DURATION = 200;

    /**
     * The smallest movement in pixels that the system counts as a drag; anything shorter stays a
     * tap.
     */
    private final int touchSlop;
    private final Callback callback;
    /**
     * Kept after the gesture ends, so the next down can find a row that is still open.
     */
    private View targetView;
    /**
     * The largest scrollX the current row may take, from the callback; 0 means the row does not
     * slide.
     */
    private int range;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;
    /**
     * Set when a down only closed an open row; onTouchEvent then ignores the rest of that gesture.
     */
    private boolean closingOnly;

    public ItemSlideHelper(Context context, Callback callback) {
        this.callback = callback;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                lastX = x;
                sliding = false;
                closingOnly = false;
                View hit = callback.findTargetView(x, y);
                // A row counts as open while its scrollX is not 0, which includes a row still
                // settling. A touch on the open row itself falls through and may slide it again.
                if (targetView != null && targetView.getScrollX() != 0 && hit != targetView) {
                    // An open row closes, and this touch goes no further.
                    settle(targetView, 0);
                    targetView = null;
                    closingOnly = true;
                    // Returning true on the down sends the whole gesture to onTouchEvent, so the
                    // rows get no tap from it.
                    return true;
                }
                targetView = hit;
                range = 0;
                if (targetView != null) {
                    RecyclerView.ViewHolder holder = callback.getChildViewHolder(targetView);
                    // A missing holder gives range 0, so a move never starts a slide on this row.
                    range = holder == null ? 0 : callback.getHorzontalRange(holder);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // With no row or no range the listener stays out of the way and the list scrolls
                // normally.
                if (targetView == null || range <= 0) {
                    return false;
                }
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // Example with touchSlop 16: dx 20 and dy 5 starts a slide; dx 20 and dy 30 is
                // left to the list as a vertical scroll.
                if (dx > touchSlop && dx > dy) {
                    sliding = true;
                    // lastX restarts here, so the first scroll step counts from where the slide
                    // was claimed and the row does not jump by the slop distance.
                    lastX = x;
                    // Stops enclosing parents from intercepting, so they do not take over the
                    // sideways drag once it is claimed.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (closingOnly) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (sliding && targetView != null) {
                    // A finger moving left makes lastX greater than x and raises scrollX, which
                    // reveals the views on the right. Example: scrollX 50 with a move from 300 to
                    // 280 gives 70, clamped to the range 0..range.
                    int scroll = targetView.getScrollX() + (int) (lastX - event.getX());
                    targetView.scrollTo(Math.max(0, Math.min(range, scroll)), 0);
                    lastX = event.getX();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (sliding && targetView != null) {
                    // Example with range 200: scrollX 120 opens fully to 200, while scrollX 100 is
                    // not above 100 and closes to 0.
                    settle(targetView, targetView.getScrollX() > range / 2 ? range : 0);
                }
                // Cleared on every up or cancel, even for a gesture that never slid.
                sliding = false;
                break;
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void settle(View view, int scrollX) {
        // Animates the view's scrollX from its current value, so a half-open row moves only the
        // rest of the way.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "scrollX", view.getScrollX(), scrollX);
        animator.setDuration(SETTLE_DURATION);
        animator.start();
    }

    /**
     * What the list tells the helper: which row is under a point, its holder, and how far it may
     * slide (0 for a row that does not slide).
     */
    public interface Callback {
        /**
         * Returns pixels; a value of 0 or less turns sliding off for that row.
         */
        int getHorzontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /**
         * x and y are in the RecyclerView's own coordinates, taken straight from the event;
         * returns null where there is no row.
         */
        View findTargetView(float x, float y);
    }
}
