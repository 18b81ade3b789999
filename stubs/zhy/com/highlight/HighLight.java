package zhy.com.highlight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for isanwenyu's HighLight (not served): shows tip layouts beside anchor views in a dimmed layer over
 * the activity's decor view, with a lit shape around each anchor, and removes the layer on a tap.
 */
public class HighLight {
    private final Activity activity;
    private final List<Light> lights = new ArrayList<>();

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        lights.add(new Light(viewId, decorLayoutId, onPosCallback, lightShape));
        return this;
    }

    public void show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final List<RectF> rects = new ArrayList<>();
        final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        final FrameLayout layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                // The dim color is fixed in this stub, while the library lets a caller set the
                // mask color.
                canvas.drawColor(0xB0000000);
                for (int i = 0; i < rects.size(); i++) {
                    lights.get(i).shape.shape(canvas, rects.get(i), clear);
                }
                canvas.restoreToCount(saved);
                super.dispatchDraw(canvas);
            }
        };
        int[] origin = new int[2], at = new int[2];
        decor.getLocationInWindow(origin);
        for (Light light : lights) {
            View anchor = activity.findViewById(light.viewId);
            RectF rect = new RectF();
            if (anchor != null) {
                anchor.getLocationInWindow(at);
                rect.set(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + anchor.getWidth(), at[1] - origin[1] + anchor.getHeight());
            }
            rects.add(rect);
            View tip = LayoutInflater.from(activity).inflate(light.layoutId, layer, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();
            light.pos.getPos(rect, params);
            layer.addView(tip, params);
        }
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the layer removes it in this stub, whereas the library makes removal
                // on a tap an option that can be turned off.
                decor.removeView(layer);
            }
        });
        decor.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private static class Light {
        final int viewId, layoutId;
        final OnPosCallback pos;
        final LightShape shape;

        Light(int viewId, int layoutId, OnPosCallback pos, LightShape shape) {
            this.viewId = viewId;
            this.layoutId = layoutId;
            this.pos = pos;
            this.shape = shape;
        }
    }

    /** Places a tip view, through its layout params, beside the anchor's rectangle on the layer. */
    public interface OnPosCallback {
        void getPos(RectF anchor, FrameLayout.LayoutParams tip);
    }

    /** Clears the lit shape around the anchor's rectangle out of the dimmed layer. */
    public interface LightShape {
        void shape(Canvas canvas, RectF anchor, Paint clear);
    }
}
