/*
 * Gives RecyclerView items spacing taken from the item_margin dimension, with different offsets
 * depending on whether the adapter position is even or odd.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.belreren.eds.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Example: position 4 gets only bottom spacing, and position 3 gets right and bottom
            // spacing. NO_POSITION (-1) gives -1 % 2 = -1 in Java, so it also takes the
            // right-and-bottom branch.
            if (position % 2 == 0) {
                outRect.set(0, 0, 0, spacing);
            } else {
                outRect.set(0, 0, spacing, spacing);
            }
        }
    }
}
