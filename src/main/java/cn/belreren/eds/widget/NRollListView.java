/*
 * A ListView measures itself to the full height of its rows, so all rows are laid out instead of
 * scrolling within a bounded height.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NRollListView extends ListView {

    public NRollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NRollListView(Context context) {
        super(context);
    }

    public NRollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, and AT_MOST with that bound
        // lets the list take whatever height its rows need, whatever height the parent offered.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
