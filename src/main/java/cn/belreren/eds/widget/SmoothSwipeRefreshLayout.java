/*
 * Decides for each gesture whether SwipeRefreshLayout may intercept it. The down position is
 * stored. Once a move passes the touch slop and is more horizontal than vertical, draggingSideways
 * is set, and the rest of that gesture is left to the child.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves sideways drags to its content (banners, pagers, tab strips): a touch
 * that moves more across than down is never taken for a pull.
 */
public class SmoothSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean draggingSideways;

    public SmoothSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled touch slop is how far, in pixels, a finger may move before the
        // motion counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // The flag is reset on every down, so each gesture is judged on its own.
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged sideways, it stays with the child even if it later
                // turns downward.
                if (draggingSideways) {
                    return false;
                }
                float dx = Math.abs(event.getX() - startX);
                float dy = Math.abs(event.getY() - startY);
                // Example: with a slop of 16, moving 30 across and 10 down counts as sideways.
                // Moving 10 across and 30 down goes on to the pull logic.
                if (dx > touchSlop && dx > dy) {
                    draggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingSideways = false;
                break;
        }
        // Down, up, cancel and undecided moves still reach SwipeRefreshLayout, so its own pull
        // tracking stays in step.
        return super.onInterceptTouchEvent(event);
    }
}
