/*
 * ScrollView that lets one outside listener follow scroll position changes and another follow
 * over-scroll events. Each override runs the ScrollView handling first and then forwards the same
 * arguments to its listener if one is set.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Both listeners start null and can be cleared again by passing null; each callback is skipped
     * while its listener is null.
     */
    private ScrollViewListener scrollViewListener = null;
    private OverScrollListener overScrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrolledOverListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX and clampedY arrive from the platform unchanged and tell whether the scroll
        // value was held at a content bound.
        if (overScrollListener != null) {
            overScrollListener.onOverScrolled2(this, scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * 滑动接口
     */
    public interface ScrollViewListener {
        /**
         * @param scrollView 发生滚动的视图
         * @param x 当前X坐标
         * @param y 当前Y坐标
         * @param oldx 上次滚动的X坐标
         * @param oldy 上次滚动的Y坐标
         */
        void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OverScrollListener {
        void onOverScrolled2(ObservableScrollView scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }
}
