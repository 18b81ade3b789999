package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map's MapStatusUpdate (the map SDK is not served): the status a map is moved to.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
