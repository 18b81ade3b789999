package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

/**
 * Stand-in for the Bugtags crash-report SDK, which no registry serves: it records and sends nothing.
 */
public class Bugtags {
    public static void start(Application application) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
