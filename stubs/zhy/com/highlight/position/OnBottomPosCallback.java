package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

/**
 * Stand-in for HighLight's OnBottomPosCallback (not served): puts the tip below the anchor, offset pixels down.
 */
public class OnBottomPosCallback implements HighLight.OnPosCallback {
    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF anchor, FrameLayout.LayoutParams tip) {
        tip.leftMargin = (int) anchor.left;
        tip.topMargin = (int) (anchor.bottom + offset);
    }
}
