/*
 * Adds nothing to LinearLayout. Both constructors only pass their arguments through, so
 * orientation and children come from XML or from the caller.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The picture search result panel: a vertical LinearLayout that the result screen slides in and
 * out as a whole.
 */
public class SmoothSwipeLinearLayout extends LinearLayout {

    public SmoothSwipeLinearLayout(Context context) {
        super(context);
    }

    public SmoothSwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
