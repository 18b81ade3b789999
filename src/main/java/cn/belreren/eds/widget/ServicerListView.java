/*
 * Adds no behavior of its own. All three constructors pass their arguments straight to
 * NRollListView, so measuring and drawing are those of that class.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dealer shop list on the product poster: a list that shows all of its rows, so the whole
 * poster can be drawn to one picture.
 */
public class ServicerListView extends NRollListView {

    public ServicerListView(Context context) {
        super(context);
    }

    public ServicerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
