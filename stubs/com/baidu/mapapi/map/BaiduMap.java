package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu map's BaiduMap (a map service, not served): holds the markers and the status of its MapView,
 * which draws them.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    final List<MarkerOptions> markers = new ArrayList<>();
    MapStatus status;
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * This and the next two setters are ignored here, while Baidu's map applies them.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapType(int mapType) {
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }
}
