/*
 * Static helpers for units, permissions, network and package facts, plus an instance that keeps
 * the screen size measured once, at construction. Several helpers read AppGlobals.appContext or
 * the shared activity stack, so they need the application to have started.
 */
package cn.belreren.eds.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.belreren.eds.sys.AppGlobals;

import java.io.File;
/**
 * Screen sizes and unit conversion, permissions, and facts about the app and the device.
 * An instance keeps the screen size and a factor; getScaledWidth is the screen width times it.
 */
public class AppUtils {

    /**
     * The request code that BaseActivity.onRequestPermissionsResult answers.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    private final int screenWidth;
    private final int screenHeight;
    private final float factor;

    /**
     * The screen size is taken once, so a later rotation is not reflected in this instance.
     */
    public AppUtils(Context context, float factor) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.factor = factor;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScaledWidth() {
        // Truncates: a width of 1080 with factor 0.55 gives 594.
        return (int) (screenWidth * factor);
    }

    public int getSize() {
        return getScaledWidth();
    }

    /**
     * Design coordinates are kept as fractions of the screen; these turn them back into pixels.
     */
    public float getWidthRatio() {
        // The same product as getScaledWidth but without truncation. A stored fraction of 0.25,
        // with width 1080 and factor 1, gives 270px.
        return screenWidth * factor;
    }

    public float getHeightRatio() {
        return screenHeight * factor;
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by density and the cast truncates: 10.5px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float px) {
        // Adding 0.5 before the cast rounds to nearest: 100px at density 3 is 33.3, which gives
        // 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dp, this also includes the user's font-size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false right after asking. The answer arrives later in onRequestPermissionsResult
     * with PERMISSION_REQUEST_CODE, and the caller has to act there.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        if (hasPermission(activity, permission)) {
            return true;
        }
        requestPermissions(activity, new String[]{permission});
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNetworkAvailable() {
        // Needs AppGlobals.appContext to be set.
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only for a network that is connected, not one that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Whether the screen on top of this app's task has the given simple class name.
     */
    public static boolean isTopActivity(String simpleName) {
        // Uses the app's own activity stack, not the system's, and skips screens that are
        // finishing.
        Activity top = AppGlobals.ActivityStack.peekActivity();
        return top != null && top.getClass().getSimpleName().equals(simpleName);
    }

    /**
     * The page name for analytics: the activity's meta-data "page_name", else its class name.
     */
    public static String getMetaDataString(Activity activity, Class<?> cls) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(new ComponentName(activity, cls), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("page_name") != null) {
                return info.metaData.getString("page_name");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: use the class name
        }
        // Also used when the meta-data is missing or has no page_name.
        return cls.getSimpleName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the result is an empty PackageInfo, so callers get a null versionName and
            // a versionCode of 0 instead of an exception.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Where the app keeps the files it exports (pictures, PDFs).
     */
    public static File getStorageDir(Context context) {
        // The app-specific pictures directory on external storage; it is null when external
        // storage is unavailable, and internal files are used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // Created on demand; a directory that already exists is returned as it is.
            dir.mkdirs();
        }
        return dir;
    }

    public static void installApk(Context context, String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Gives the installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
