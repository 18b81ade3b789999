package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for Baidu location's LocationClient (a location service, not served): the code registers no
 * listener, so it locates nothing.
 */
public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
