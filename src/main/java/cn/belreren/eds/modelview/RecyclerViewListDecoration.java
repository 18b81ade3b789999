/*
 * getItemOffsets reserves a gap after every row, and onDraw paints a line of the same size into
 * that gap. Both use the same orientation test and lineSize, so the gap and the line always match.
 */
package cn.belreren.eds.modelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.belreren.eds.R;

/**
 * A thin line between the rows of a list (below each row for a vertical list, to the right of
 * each for a horizontal one).
 */
public class RecyclerViewListDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final int lineSize;
    private final Paint paint;

    public RecyclerViewListDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One dp, rounded down and never below 1px: a density of 2.75 gives 2px, and 0.75 gives
        // 1px.
        lineSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.frag_list_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The space goes below every row, including the last one, which also gets a line.
            outRect.set(0, 0, 0, lineSize);
        } else {
            outRect.set(0, 0, lineSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Draws only for children attached at the moment, one line per child, placed right after
        // the child's bottom or right edge.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Spans the list's padded width rather than the child's, so an indented row still
                // gets a full-width line.
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + lineSize, paint);
            } else {
                int left = child.getRight();
                // Spans the list's padded height, for the same reason as the vertical case.
                canvas.drawRect(left, parent.getPaddingTop(), left + lineSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
