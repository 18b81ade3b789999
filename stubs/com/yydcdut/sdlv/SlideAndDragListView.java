package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for yydcdut's SlideAndDragListView (not served): the code only holds it as a list of the cart's
 * products, so it is a plain ListView.
 */
public class SlideAndDragListView extends ListView {

    public SlideAndDragListView(Context context) {
        super(context);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
