/*
 * Wraps children into rows. onMeasure measures each visible child and moves a cursor x across the
 * content width, starting a new row when a child would pass the right edge. onLayout repeats the
 * same walk using the measured sizes to place the children. Both passes must break rows the same
 * way, so a change to one rule has to be made in the other as well. Children that are GONE take no
 * space.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit, like
 * words in a line of text.
 */
public class PredicateLayout extends ViewGroup {
    /**
     * Space between children, in pixels, both across and between rows.
     */
    private int spacing;

    public PredicateLayout(Context context) {
        super(context);
        init();
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This is 8 dp converted to pixels; for example, a density of 2.0 gives 16 px.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // Each child may be as wide as the content width. If the parent leaves the width
        // unspecified, children are unbounded and nothing wraps, so all of them stay on one row.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            // The x > 0 check puts a child wider than the row on a row of its own, instead of
            // first moving to an empty row. Example: width 300, spacing 16, children 120 wide.
            // After the first, x is 136. The second fits since 136 + 120 = 256, and x becomes 272.
            // The third wraps since 272 + 120 > 300.
            if (!unbounded && x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += childWidth + spacing;
            // x carries a trailing spacing after every child, so the spacing is subtracted to get
            // the row's real right edge.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // When the width is bounded, the layout takes the full offered width rather than the width
        // of its widest row.
        int measuredWidth = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        // The height is every earlier row plus its spacing, plus the last row. For example, rows
        // 40 and 50 high with spacing 16 give 40 + 16 + 50 = 106, plus padding.
        int measuredHeight = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, resolveSize(measuredHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // onLayout wraps against the width it was actually given. After an unbounded measure,
            // that width equals the single row, so nothing wraps.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Positions are offset by the padding, because x and y count from the corner of the
            // content area.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + childWidth, getPaddingTop() + y + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
