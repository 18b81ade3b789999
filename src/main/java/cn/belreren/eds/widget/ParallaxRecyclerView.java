/*
 * RecyclerView that, once scrolled to its top or bottom edge, turns a further vertical drag into a
 * vertical stretch of the whole view and springs back when the finger lifts. onInterceptTouchEvent
 * records the start point on ACTION_DOWN and claims the gesture once a drag toward the reached
 * edge passes the touch slop. onTouchEvent then converts the drag distance into a scale through
 * calculateStretch and applies it with the pivot at that edge. On release, animateBack eases the
 * scale back to 1, and isAnimating stops interception while it runs. Mostly horizontal moves are
 * left to normal RecyclerView handling.
 */
package cn.belreren.eds.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

public class ParallaxRecyclerView extends RecyclerView {
    /**
     * initialX and initialY are written on ACTION_DOWN in onInterceptTouchEvent and rebased in
     * onTouchEvent while mid-list; onTouchEvent reads them but never sets them on ACTION_DOWN.
     */
    private float initialY;
    private float initialX;
    /**
     * Signed drag measured from initialY; when both edges are reached, its sign after the last
     * move picks which edge springs back.
     */
    private float dragDistance;
    private boolean isDragging;

    private float stretchAmount;
    /**
     * This is -1 after ACTION_UP or ACTION_CANCEL, so a later ACTION_MOVE in onInterceptTouchEvent
     * falls through to the default.
     */
    private int activePointerId;
    private int touchSlop;
    private boolean isAnimating;
    private boolean isHorizontalDrag;

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // A new touch during the spring-back clears the flag so the gesture is handled again; the
        // running animator is not cancelled and clears the flag again when it ends.
        if (isAnimating && action == MotionEvent.ACTION_DOWN) {
            isAnimating = false;
        }

        // ACTION_DOWN still passes mid-list, so the pointer and start point are recorded in case
        // the drag later reaches an edge.
        if (!isEnabled() || isAnimating || (!isAtTop() && !isAtBottom() && action != MotionEvent.ACTION_DOWN)) {
            // 当RecyclerView处于中间时，允许子视图处理此事件
            return super.onInterceptTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isDragging = false;

                final float initialY = getPointerY(ev);
                initialX = getPointerX(ev);
                // A -1 from getPointerY means the pointer id has no index in this event.
                if (initialY == -1) {
                    return super.onInterceptTouchEvent(ev);
                }
                this.initialY = initialY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return super.onInterceptTouchEvent(ev);
                }

                final float currentY = getPointerY(ev);
                if (currentY == -1) {
                    return super.onInterceptTouchEvent(ev);
                }

                // Only a drag toward the reached edge counts: downward at the top, upward at the
                // bottom, and either way when both edges are reached. For example, with a slop of
                // 16, a downward move of 20 px at the top starts dragging.
                if (isAtTop() && !isAtBottom()) {
                    if (currentY - this.initialY > touchSlop && !isDragging) {
                        isDragging = true;
                    }
                } else if (!isAtTop() && isAtBottom()) {
                    if (this.initialY - currentY > touchSlop && !isDragging) {
                        isDragging = true;
                    }
                } else if (isAtTop() && isAtBottom()) {
                    if (Math.abs(currentY - this.initialY) > touchSlop && !isDragging) {
                        isDragging = true;
                    }
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                isDragging = false;
                break;
        }

        // Returning true takes the gesture from child views, so later events go to onTouchEvent.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isHorizontalDrag = false;
                final float currentX = getPointerX(ev);
                final float currentY = getPointerY(ev);
                float absDx = Math.abs(currentX - initialX);
                float absDy = Math.abs(currentY - initialY);
                // A move more than 10 px sideways and larger than the vertical move goes to
                // RecyclerView, and the flag is kept for the release; for example, dx 30 and dy 12
                // take this path.
                if (initialX != -1 && absDx > 10 && absDx > absDy) {
                    isHorizontalDrag = true;
                    return super.onTouchEvent(ev);
                }

                if (isAtTop() && !isAtBottom()) {
                    dragDistance = currentY - initialY;

                    // A negative distance at the top means the finger moved up, so the list
                    // scrolls normally instead of stretching.
                    if (dragDistance < 0) {
                        return super.onTouchEvent(ev);
                    }

                    stretchAmount = calculateStretch(dragDistance);
                    scaleFromTop(stretchAmount);
                    return true;
                } else if (!isAtTop() && isAtBottom()) {
                    dragDistance = initialY - currentY;
                    if (dragDistance < 0) {
                        return super.onTouchEvent(ev);
                    }

                    stretchAmount = calculateStretch(dragDistance);
                    scaleFromBottom(stretchAmount);
                    return true;
                } else if (isAtTop() && isAtBottom()) {
                    dragDistance = currentY - initialY;
                    if (dragDistance > 0) {
                        stretchAmount = calculateStretch(dragDistance);
                        scaleFromTop(stretchAmount);
                    } else {
                        stretchAmount = calculateStretch(-dragDistance);
                        scaleFromBottom(stretchAmount);
                    }
                    return true;
                } else {
                    // Mid-list the start follows the finger, so a stretch begins where an edge is reached.
                    initialY = currentY;
                    return super.onTouchEvent(ev);
                }

            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(MotionEventCompat.getActionIndex(ev));
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, the spring-back runs toward the edge that was stretched, unless the
                // last move was mainly horizontal.
                if (isAtTop() && !isAtBottom() && !isHorizontalDrag) {
                    animateBack(true);
                } else if (!isAtTop() && isAtBottom() && !isHorizontalDrag) {
                    animateBack(false);
                } else if (isAtTop() && isAtBottom() && !isHorizontalDrag) {
                    if (dragDistance > 0) {
                        animateBack(true);
                    } else {
                        animateBack(false);
                    }
                } else {
                    return super.onTouchEvent(ev);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /** RecyclerView是否滚动到顶部 */
    private boolean isAtTop() {
        return !ViewCompat.canScrollVertically(this, -1);
    }

    /** RecyclerView是否滚动到底部 */
    private boolean isAtBottom() {
        return !ViewCompat.canScrollVertically(this, 1);
    }

    /** 获得指定触摸事件的Y坐标 */
    private float getPointerY(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return ev.getY(pointerIndex);
    }

    /** 获得指定触摸事件的X坐标 */
    private float getPointerX(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return ev.getX(pointerIndex);
    }

    /** 在多点触控时, 手指抬起 */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // When the active finger lifts, tracking moves to index 0, or to index 1 if index 0
            // was the one lifted; initialY is kept, so distance is still measured from the first
            // start point.
            final int newPointerIndex = (pointerIndex != 0) ? 0 : 1;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /** 计算拉伸倍率 */
    private float calculateStretch(float dragDistance) {
        // The drag is taken as a fraction of screen height capped at 1, eased by 2p - p^2 and
        // mapped into 1 to 1.2. For example, a 480 px drag on a 1920 px tall screen gives p =
        // 0.25, y1 = 0.4375 and a scale of 1.0875.
        float percentage = Math.min(1f, dragDistance / getResources().getDisplayMetrics().heightPixels);
        float y1 = 2.0f * percentage - (float) Math.pow(percentage, 2);
        return 1f + y1 / 5f;
    }

    /** 动画回弹 */
    private void animateBack(boolean top) {
        ValueAnimator backAnimator = ValueAnimator.ofFloat(stretchAmount, 1f);
        // This is reset at once so a new stretch or animation starts from rest; the animator
        // already holds the old value as its start.
        stretchAmount = 1f;
        backAnimator.setDuration(300);
        backAnimator.setInterpolator(new DecelerateInterpolator(2f));
        backAnimator.addUpdateListener(animation -> applyStretch(top, animation));
        backAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        backAnimator.start();
    }

    /** 拉伸RecyclerView */
    void applyStretch(boolean top, ValueAnimator animation) {
        Float s = (Float) animation.getAnimatedValue();
        if (top) {
            scaleFromTop(s);
        } else {
            scaleFromBottom(s);
        }
    }

    /** 从顶部放大RecyclerView */
    private void scaleFromTop(float s) {
        // A pivot at y = 0 keeps the top edge fixed, so the stretch grows downward;
        // scaleFromBottom pins the bottom edge at getHeight() instead.
        setPivotY(0);
        setScaleY(s);
    }

    /** 从底部放大RecyclerView */
    private void scaleFromBottom(float s) {
        setPivotY(getHeight());
        setScaleY(s);
    }
}
