package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's BitmapDescriptorFactory (the map SDK is not served).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
