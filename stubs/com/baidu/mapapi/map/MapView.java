package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Baidu map's MapView (a map service, not served): a plain view with no map tiles that draws the
 * markers added to its BaiduMap around the centre that its status names.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls do nothing here, while Baidu's MapView needs them to pause, resume and
     * free its map drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Web-Mercator-like scale without the latitude stretch: 256 pixels span the world at zoom 0.
        double pixelsPerDegree = map.status == null ? 0 : 256 * Math.pow(2, map.status.zoom) / 360;
        for (MarkerOptions marker : map.markers) {
            if (marker.icon == null || marker.position == null) {
                continue;
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            if (icon == null) {
                continue;
            }
            float x = getWidth() / 2f, y = getHeight() / 2f;
            if (map.status != null && map.status.target != null) {
                x += (marker.position.longitude - map.status.target.longitude) * pixelsPerDegree;
                y -= (marker.position.latitude - map.status.target.latitude) * pixelsPerDegree;
            }
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }
}
