/*
 * Because the paint is kept per stroke, each stroke is redrawn with its own settings.
 */
package cn.belreren.eds.models.randomheart;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke drawn on a sketch: its path and the paint it was drawn with.
 */
public class StrokeRecord {
    public Path path;
    public Paint paint;
}
