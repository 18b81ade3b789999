package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Stand-in for HighLight's CircleLightShape (not served): lights a circle around the anchor.
 */
public class CircleLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, RectF anchor, Paint clear) {
        canvas.drawCircle(anchor.centerX(), anchor.centerY(), Math.max(anchor.width(), anchor.height()) / 2, clear);
    }
}
