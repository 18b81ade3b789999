/*
 * A small helper for moving from one screen to another.
 */
package cn.belreren.eds.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opening screens.
 */
public class ActivityUtils {

    /**
     * Opens target from activity, and closes activity when finish is true.
     */
    public static void start(Activity activity, Class<? extends Activity> target, boolean finish) {
        // finish() runs after startActivity, so the new screen is started from an activity that is
        // still live.
        activity.startActivity(new Intent(activity, target));
        if (finish) {
            activity.finish();
        }
    }
}
