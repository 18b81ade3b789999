package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobstat analytics SDK, which no registry serves: it records and sends nothing.
 */
public class StatService {
    public static void setSessionTimeOut(int seconds) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
