package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's BitmapDescriptor (the map SDK is not served): a marker picture, by drawable id.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
