/*
 * Every public method ends in showFor, which owns the single static toast. showFor cancels any
 * pending timer and any toast on screen, shows the new toast, and schedules cancelRunnable after
 * the requested delay. The handler is bound to the main looper, so the timed cancel always runs on
 * the UI thread.
 */
package cn.belreren.eds.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belreren.eds.R;

/**
 * Toasts of the app: a text toast shown for a given number of milliseconds, and a toast with a
 * picture above its text. Only one toast shows at a time; a new one replaces the one on screen.
 */
public class ToastUtils {
    /**
     * Used where a caller gives no duration.
     */
    private static final int DEFAULT_DURATION = 2000;

    /**
     * Holds the toast currently or most recently shown. showFor replaces it, and cancelRunnable
     * reads it.
     */
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public static void show(Context context, String message) {
        showToast(context, message, DEFAULT_DURATION);
    }

    public static void show(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void show(Context context, int messageRes, int duration) {
        showToast(context, context.getString(messageRes), duration);
    }

    /**
     * Behaves the same as the int overload of show: it resolves the string resource and then shows
     * the text for duration milliseconds.
     */
    public static void showResToast(Context context, int messageRes, int duration) {
        showToast(context, context.getString(messageRes), duration);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, DEFAULT_DURATION);
    }

    /**
     * Shows the text for duration milliseconds; an empty message shows nothing.
     */
    public static void showToast(Context context, String message, int duration) {
        // Null or empty text returns before any toast is touched, so a toast already on screen
        // stays.
        if (message == null || message.length() == 0) {
            return;
        }
        // LENGTH_LONG only sets the longest time the system keeps the toast; the delayed cancel
        // decides the real time. For example, 2000 ms ends it after 2 s, but a duration longer
        // than LENGTH_LONG does not make it last longer.
        Toast textToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        showFor(textToast, duration);
    }

    /**
     * The text alone in the middle of the screen, in the picture toast's frame.
     */
    public static void showTipToast(Context context, String message) {
        showPicToast(context, 0, message);
    }

    public static void showPicToastRes(Context context, int pictureRes, int messageRes) {
        showPicToast(context, pictureRes, context.getString(messageRes));
    }

    /**
     * Shows the picture (a drawable resource, none for 0) above the text, in the middle of the
     * screen.
     */
    public static void showPicToast(Context context, int pictureRes, String message) {
        // The application context is used both for inflating and for the toast, so the static
        // field never holds an activity.
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_toast_pic, null);
        ImageView picture = (ImageView) view.findViewById(R.id.iv_toast_pic);
        TextView text = (TextView) view.findViewById(R.id.tv_toast_pic);
        // A resource of 0 hides the picture with GONE, leaving the text alone in the frame;
        // showTipToast relies on this.
        if (pictureRes != 0) {
            picture.setImageResource(pictureRes);
        } else {
            picture.setVisibility(View.GONE);
        }
        text.setText(message);
        Toast picToast = new Toast(appContext);
        picToast.setView(view);
        picToast.setGravity(android.view.Gravity.CENTER, 0, 0);
        picToast.setDuration(Toast.LENGTH_LONG);
        // The picture toast always uses the 2000 ms default.
        showFor(picToast, DEFAULT_DURATION);
    }

    private static void showFor(Toast newToast, int duration) {
        // Removing the pending cancel first stops the old timer from cutting the new toast short.
        handler.removeCallbacks(cancelRunnable);
        if (toast != null) {
            toast.cancel();
        }
        toast = newToast;
        toast.show();
        // Example: a 5000 ms toast shown during a 2000 ms one drops the old timer and hides the
        // old toast. The new toast is then cancelled 5000 ms later, though LENGTH_LONG still
        // limits how long it stays.
        handler.postDelayed(cancelRunnable, duration);
    }
}
