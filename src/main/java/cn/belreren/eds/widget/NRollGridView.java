/*
 * A GridView measures itself to its full content height, laying out every row rather than
 * scrolling within a fixed height.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NRollGridView  extends GridView {
    public NRollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NRollGridView(Context context) {
        super(context);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shift keeps the size within a MeasureSpec's size bits; AT_MOST with that bound lets
        // the grid grow to the height all its rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
