/*
 * A ScrollView reports every scroll change to an optional listener and tells a second optional
 * listener whenever the view rests at or past the bottom of its content. Overscroll past the edges
 * is turned off by passing zero limits to the base class.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MineScrollView extends ScrollView {

    /**
     * Both listeners may stay null; each is checked before use.
     */
    private OnScrollChangedListener scrollChangedListener = null;
    private OnScrollBottomListener scrollBottomListener;

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollBottomListener(OnScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrolled(this, l, t, oldl, oldt);
        }
        // Viewport height plus scroll offset reaching the full content range means the bottom is
        // visible. For example, with height 800 and range 2000 this holds once t is 1200 or more.
        // It is checked on every scroll change, so it can fire repeatedly while at the bottom.
        if ((getHeight() + t) >= computeVerticalScrollRange() && scrollBottomListener != null) {
            scrollBottomListener.onScrollBottom();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Maximum overscroll distances of 0 keep the content from being dragged past either edge.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 0, 0, isTouchEvent);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollChangedListener = scrollViewListener;
    }

    public interface OnScrollChangedListener {

        void onScrolled(View scrollView, int x, int y, int oldX, int oldY);

    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }
}
