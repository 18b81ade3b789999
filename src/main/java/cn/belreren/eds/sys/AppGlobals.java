/*
 * Static fields shared by the whole process. The application sets them in onCreate and
 * BaseActivity feeds the activity stack, so reading them earlier gives null or an empty stack.
 */
package cn.belreren.eds.sys;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Process-wide state: the application, its context and the stack of open activities.
 */
public class AppGlobals {

    /**
     * Null until TinkerLaucherApplication.onCreate runs.
     */
    public static TinkerLaucherApplication tinkerApplication;

    public static Context appContext;

    /**
     * Every BaseActivity puts itself here in onCreate, so all open screens can be closed at once.
     */
    public static class ActivityStack {
        /**
         * Every method locks the class, so the stack may be used from any thread.
         */
        private static final Stack<Activity> activities = new Stack<>();

        public static synchronized void putActivity(Activity activity) {
            // Removed first, so a screen put twice is held only once, at the top.
            activities.remove(activity);
            activities.push(activity);
        }

        /**
         * The newest activity that is still open, or null.
         */
        public static synchronized Activity peekActivity() {
            // Drops finishing screens from the top while looking; finishing screens lower down
            // stay until they reach the top.
            while (!activities.isEmpty() && activities.peek().isFinishing()) {
                activities.pop();
            }
            return activities.isEmpty() ? null : activities.peek();
        }

        public static synchronized void finishAllActivity() {
            // Empties the stack newest first; screens that are already finishing are only removed.
            while (!activities.isEmpty()) {
                Activity activity = activities.pop();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
