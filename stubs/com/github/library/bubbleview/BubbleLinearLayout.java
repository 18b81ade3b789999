package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for lguipeng's BubbleLinearLayout (not served): a LinearLayout drawn as a grey speech bubble whose
 * arrow points up from its top left.
 */
public class BubbleLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow, corner;

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Size, colour and arrow place are fixed here and the layout's bubble attributes are
        // ignored, while lguipeng's view reads them from its attributes.
        float density = getResources().getDisplayMetrics().density;
        arrow = 8 * density;
        corner = 4 * density;
        paint.setColor(0xFFEEEEEE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrow, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, arrow, getWidth(), getHeight()), corner, corner, Path.Direction.CW);
        path.moveTo(2 * arrow, arrow);
        path.lineTo(3 * arrow, 0);
        path.lineTo(4 * arrow, arrow);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
