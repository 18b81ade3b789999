/*
 * ScrollView that stretches itself vertically when dragged beyond its top or bottom and eases back
 * on release. Interception records the start Y on ACTION_DOWN and claims the gesture only for a
 * drag toward a reached edge longer than the touch slop. The touch handler maps the distance to a
 * scale via calculateStretch and applies it about the edge that was reached. animateBack animates
 * the scale to 1 and sets isAnimating, which makes interception defer to ScrollView until the next
 * ACTION_DOWN or the end of the animation.
 */
package cn.belreren.eds.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 滚动到顶部或底部时可继续拉伸并回弹的ScrollView
 */
public class ParallaxScrollView extends ScrollView {

    /** 按下时触摸点的Y值，用于计算滑动距离 */
    private float initialY;
    /** ScrollView所拉伸的幅度，scale恒定在[1, 1.2]之间 */
    private float stretchAmount;
    /** 用户是否准备拖拽ScrollView */
    private boolean isDragging;
    /** 正在活动的触摸事件ID */
    private int activePointerId;
    /** 何时去拖拽ScrollView */
    private int touchSlop;
    /** ScrollView底部和顶部的拉伸距离 */
    private float dragDistance;
    /** 回弹动画是否正在进行 */
    private boolean isAnimating;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // Touching during the spring-back re-enables stretching for the new gesture; the animator
        // itself keeps running.
        if (isAnimating && action == MotionEvent.ACTION_DOWN) {
            isAnimating = false;
        }

        // Mid-content events other than ACTION_DOWN skip the custom logic, but ACTION_DOWN is
        // still recorded so a later drag toward an edge has a start point.
        if (!isEnabled() || isAnimating || (!isAtTop() && !isAtBottom() && action != MotionEvent.ACTION_DOWN)) {
            // 当ScrollView处于中间时，允许子视图处理此事件
            return super.onInterceptTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isDragging = false;

                // The local initialY shadows the field, and the field is written only when the
                // pointer is found.
                final float initialY = getPointerY(ev);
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

                // Dragging starts only toward a reached edge: down at the top, up at the bottom,
                // or either way when both edges are reached. Mid-content events go to ScrollView.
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
                // Clearing the id to -1 sends a stray ACTION_MOVE before the next ACTION_DOWN to
                // the default handler.
                activePointerId = -1;
                isDragging = false;
                break;
        }

        // Once isDragging is true, the ScrollView keeps the events from its children and they
        // arrive in onTouchEvent.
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
                final float currentY = getPointerY(ev);

                // Every move at an edge is handled here regardless of sideways movement. For
                // example, at the top a 300 px downward move stretches the view and returns true,
                // while a 40 px upward move scrolls normally.
                if (isAtTop() && !isAtBottom()) {
                    dragDistance = currentY - initialY;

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
                    // When both edges are reached, the sign of the distance picks the pivot: a
                    // positive distance stretches from the top, and a negative one uses its
                    // absolute value from the bottom.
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
                    // Mid-content the start follows the finger, so a stretch begins where an edge is reached.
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
                // Release springs back about the same edge the move used; with both edges reached,
                // a last distance of 0 or less pins the bottom.
                if (isAtTop() && !isAtBottom()) {
                    animateBack(true);
                } else if (!isAtTop() && isAtBottom()) {
                    animateBack(false);
                } else if (isAtTop() && isAtBottom()) {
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

    /** ScrollView是否滚动到顶部 */
    private boolean isAtTop() {
        return !ViewCompat.canScrollVertically(this, -1);
    }

    /** ScrollView是否滚动到底部 */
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

    /** 在多点触控时, 手指抬起 */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // If the tracked finger lifts, the other of the first two pointers takes over: index
            // 0, unless index 0 itself went up, in which case index 1.
            final int newPointerIndex = (pointerIndex != 0) ? 0 : 1;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /** 计算拉伸倍率 */
    private float calculateStretch(float dragDistance) {
        // The drag becomes a fraction of screen height, capped at 1, then eased with 2p - p^2,
        // which rises fast at first and flattens at 1. For example, 960 px of drag on a 1920 px
        // screen gives p = 0.5, y1 = 0.75 and a scale of 1.15, and a drag of a full screen or more
        // gives 1.2.
        float percentage = Math.min(1f, dragDistance / getResources().getDisplayMetrics().heightPixels);
        float y1 = 2.0f * percentage - (float) Math.pow(percentage, 2);
        return 1f + y1 / 5f;
    }

    /** 动画回弹 */
    private void animateBack(final boolean top) {
        ValueAnimator backAnimator = ValueAnimator.ofFloat(stretchAmount, 1f);
        // stretchAmount is put back to 1 before the animation runs; the animator has already
        // captured the old value as its start.
        stretchAmount = 1f;
        backAnimator.setDuration(300);
        backAnimator.setInterpolator(new DecelerateInterpolator(2f));
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame applies the interpolated scale with the pivot chosen by top, so the
                // pinned edge stays put while the view shrinks back.
                Float s = (Float) animation.getAnimatedValue();
                if (top) {
                    scaleFromTop(s);
                } else {
                    scaleFromBottom(s);
                }
            }
        });

        backAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isAnimating covers the whole run, so interception leaves events to ScrollView
                // until the end or a new ACTION_DOWN.
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }
        });
        backAnimator.start();
    }

    /** 从顶部放大ScrollView */
    private void scaleFromTop(float s) {
        setPivotY(0);
        setScaleY(s);
    }

    /** 从底部放大ScrollView */
    private void scaleFromBottom(float s) {
        // A pivot at the view's height pins its bottom edge, while scaleFromTop pins the top with
        // a pivot of 0.
        setPivotY(getHeight());
        setScaleY(s);
    }
}
