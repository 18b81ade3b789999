/*
 * Adds an angle helper to PointF, so x, y, set and length come from the platform class.
 */
package cn.belreren.eds.collageviews;

import android.graphics.PointF;

/**
 * A vector in the plane, used for the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * The signed turn from one vector to the other in degrees, within [-180, 180]. Positive is
     * clockwise on screen, the same direction as View.setRotation.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        // Each atan2 lies in (-180, 180], so the difference lies in (-360, 360) and one wrap
        // suffices; for example, 170 to -170 gives -340, then 20.
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
