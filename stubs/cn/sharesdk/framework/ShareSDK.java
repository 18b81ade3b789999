package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (a share service, not served): hands out the named platforms, which send nothing.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
