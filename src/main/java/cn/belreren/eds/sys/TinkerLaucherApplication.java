/*
 * onCreate sets the globals before anything else, then starts the push and crash-report SDKs. The
 * static counters are shared by all screens and track which screen went to the background and
 * whether any screen is visible.
 */
package cn.belreren.eds.sys;

import android.app.Application;

import cn.belreren.eds.R;
import com.bumptech.glide.request.target.ViewTarget;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;

/**
 * The application: sets the globals first, then starts the SDKs that the screens expect to be
 * started (push, crash reports).
 */
public class TinkerLaucherApplication extends Application {

    /**
     * The class name of the last screen that went to the background.
     */
    public static String beforePauseActivity;

    /**
     * 1000 while a guest is sent to log in or register from a screen, so that registration returns
     * to that screen instead of opening home.
     */
    public static int backActivity;

    /**
     * The number of resumes not yet matched by a pause; it never goes below 0.
     */
    private static int visibleActivities;

    static {
        // The design canvas marks selected elements by their plain tag, so Glide keeps its request under an id.
        ViewTarget.setTagId(R.id.glide_request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the interceptors and AppUtils read appContext.
        AppGlobals.appContext = getApplicationContext();
        AppGlobals.tinkerApplication = this;
        JPushInterface.init(this);
        Bugtags.start(this);
    }

    /**
     * isActivityVisible stays true while at least one resume has no matching pause.
     */
    public static void activityResumed() {
        visibleActivities++;
    }

    public static void activityPaused() {
        if (visibleActivities > 0) {
            visibleActivities--;
        }
    }

    public static boolean isActivityVisible() {
        return visibleActivities > 0;
    }

    public void finishAllActivity() {
        // Goes through the shared activity stack, so only screens that put themselves there are
        // closed.
        AppGlobals.ActivityStack.finishAllActivity();
    }
}
