/*
 * Static helpers that point Glide requests at an ImageView, mostly after turning a network URL
 * into an OSS processing URL. The variants differ in which query is appended, which placeholder
 * and error drawables are set, and whether the view's context or the application context owns the
 * request; every load uses source disk caching. Apart from loading, the class can fetch a Bitmap
 * synchronously and report the size of Glide's photo cache directory by walking it recursively and
 * formatting the byte count.
 */
package cn.belreren.eds.glide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.eds.R;
import cn.belreren.eds.sys.AppGlobals;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.io.File;
import java.math.BigDecimal;

/**
 * 基于Glide的图片加载工具，网络图片会在url后拼接OSS图片处理参数
 */

public class ImageLoader {

    /**
     * Shared by displayWithFade requests; the animator calls back into fadeIn.
     */
    private static ViewPropertyAnimation.Animator fadeListener = FadeInTargetListener.getInstance();

    /**
     * Fade in images using ObjectAnimator.
     * 使用ObjectAnimator渐入。
     */

    static void fadeIn(View view) {
        // Alpha is set to 0 first so the view stays hidden until the animator starts; the
        // animation then runs from 0.5 to fully opaque over 500 ms.
        view.setAlpha(0f);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
        fadeAnim.setDuration(500);
        fadeAnim.start();
    }

    /**
     * 设置占位图和错误图，开启磁盘缓存加载
     */
    private static void loadImage(String url, ImageView view, int placeholderId, int errorId) {
        // Uses the view's own context, so Glide ties the request to that context's lifecycle;
        // SOURCE caches the original download rather than the transformed result.
        getRequestManager(view.getContext()).load(url).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    /**
     * 网络图片缩放到宽度256并转为webp后加载
     *
     * @param url  图片缓存地址
     * @param view 需要ImageView才能显示
     */
    public static void displayImage(String url, ImageView view) {
        loadAvatar(!TextUtils.isEmpty(url) && url.contains("http") ? url + "?x-oss-process=image/resize,w_256/format,webp" : url, view, R.drawable.icon_default_lamp, R.drawable.icon_load_failure);
    }

    /**
     * 头像展示
     */
    public static void displayAvatar(String url, ImageView view) {
        // Same URL rule as displayImage, with the avatar drawable used on failure.
        loadAvatar(!TextUtils.isEmpty(url) && url.contains("http") ? url + "?x-oss-process=image/resize,w_256/format,webp" : url, view, R.drawable.icon_avatar, R.drawable.icon_avatar);
    }

    /**
     * 只设置错误图，开启磁盘缓存加载
     */
    private static void loadAvatar(String url, ImageView view, int placeholderId, int errorId) {
        // skipMemoryCache(false) keeps Glide's memory cache in use for these requests.
        getRequestManager(view.getContext()).load(url).error(errorId).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    /**
     * 网络图片缩放到宽度256并转为webp后加载
     *
     * @param url  图片缓存地址
     * @param view 需要ImageView才能显示
     */
    public static void displayDefault(String url, ImageView view) {
        // Same URL rule as displayImage, but goes through loadImage, so the lamp drawable shows as
        // the placeholder until the load finishes.
        loadImage(!TextUtils.isEmpty(url) && url.contains("http") ? url + "?x-oss-process=image/resize,w_256/format,webp" : url, view, R.drawable.icon_default_lamp, R.drawable.icon_load_failure);
    }

    /**
     * 网络图片缩放到宽度256并转为webp后加载，不设置占位图
     *
     * @param iconUrl   图片缓存地址
     * @param imageView 需要ImageView才能显示
     */
    public static void displayThumbnail(final String iconUrl, final ImageView imageView) {
        // Goes through loadSource, so no error drawable is set either.
        loadSource(!TextUtils.isEmpty(iconUrl) && iconUrl.contains("http") ? iconUrl + "?x-oss-process=image/resize,w_256/format,webp" : iconUrl, imageView);
    }

    /**
     * 设计图片，占位图与错误图相同
     *
     * @param iconUrl   图片缓存地址
     * @param imageView 需要ImageView才能显示
     */
    public static void displayDesignPhoto(String iconUrl, ImageView imageView) {
        // The resize suffix is added only for a non-null, non-empty URL containing "http"; null,
        // empty or local values are passed on as they are.
        loadImage(!(iconUrl == null || TextUtils.isEmpty(iconUrl) || !iconUrl.contains("http")) ? iconUrl + "?x-oss-process=image/resize,w_256/format,webp" : iconUrl, imageView, R.drawable.icon_design_photo_v2, R.drawable.icon_design_photo_v2);
    }

    public static void loadSource(String iconUrl, ImageView imageView) {
        // Bare request with only source disk caching; on failure the view gets no error drawable.
        getRequestManager(imageView.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 将原图转换为webp后加载
     */
    public static void displayWebp(String url, ImageView view) {
        // Appends the format query with no emptiness or scheme check, so the URL has to be a
        // network address that accepts this parameter.
        loadImage(url + "?x-oss-process=image/format,webp", view, R.drawable.icon_default_lamp, R.drawable.icon_load_failure);
    }

    /**
     * 将原图转换为webp后加载
     *
     * @param url        图片缓存地址
     * @param view       需要ImageView才能显示
     * @param ossFormate 格式化参数
     */
    public static void loadWithFormat(String url, ImageView view, int ossFormate) {
        loadImage(url + String.format("?x-oss-process=image/format,webp", ossFormate), view, R.drawable.icon_default_lamp, R.drawable.icon_load_failure);
    }

    /**
     * 网络图片转为webp后，使用应用Context加载
     *
     * @param url  图片缓存地址
     * @param view 需要ImageView才能显示
     */
    public static void displayWithSize(String url, ImageView view) {
        // Only network URLs get the webp conversion, and unlike displayImage no resize is
        // requested.
        String path = !TextUtils.isEmpty(url) && url.contains("http") ? url + "?x-oss-process=image/format,webp" : url;
        // The application context ties the request to the app rather than to a screen, so it is
        // not paused or cleared with an activity; Integer.MIN_VALUE for width and height is
        // Glide's SIZE_ORIGINAL, which asks for the image at its source size instead of the view's
        // size.
        getRequestManager(AppGlobals.appContext).load(path)
                .placeholder(R.drawable.icon_default_lamp)
                .error(R.drawable.icon_load_failure)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(view);
    }

    public static void displayWebpDefault(String url, ImageView view) {
        // Same request as displayWebp.
        loadImage(url + "?x-oss-process=image/format,webp", view, R.drawable.icon_default_lamp, R.drawable.icon_load_failure);
    }

    public static void displayWithFade(String url, ImageView view) {
        // Application-context request that also attaches the shared fade animator, so the loaded
        // image fades in when it is shown.
        getRequestManager(AppGlobals.appContext).load(url + "?x-oss-process=image/format,webp").placeholder(R.drawable.icon_default_lamp).error(R.drawable.icon_load_failure).animate(fadeListener).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    /**
     * 加载广告
     *
     * @param url  图片缓存地址
     * @param view 需要ImageView才能显示
     */
    public static void displayAd(String url, ImageView view) {
        // The URL is loaded unchanged, with the ad drawable as both placeholder and failure image.
        loadImage(url, view, R.drawable.icon_ad, R.drawable.icon_ad);
    }

    /**
     * 同步获取Bitmap，失败时返回null
     *
     * @param context 上下文
     * @param url     图片缓存地址
     * @param width   图片宽度
     * @param height  图片高度
     * @return 图片
     */
    public static Bitmap loadBitmap(Context context, String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            // get() blocks until decoding ends, and Glide throws when it is called on the main
            // thread; width and height set the size the bitmap is decoded for. Any exception,
            // including a failed load or an interruption, leaves bitmap null.
            bitmap = Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(width, height).get();
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static String getCacheSize(Context context) {
        String sizeStr = null;
        try {
            // Sizes the directory returned by getPhotoCacheDir and formats it; any exception,
            // including a null cache directory, yields an empty string.
            sizeStr = formatSize(calculateDirSize(new File(Glide.getPhotoCacheDir(context).getPath())));
        } catch (Exception e) {
            e.printStackTrace();
            sizeStr = "";
        }
        return sizeStr;
    }

    /**
     * 获得缓存文件夹的文件总大小
     */
    public static long calculateDirSize(File file) throws Exception {
        // Sums file lengths and recurses into subdirectories, so the total covers the whole tree.
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // exception is caught here, so that subtree counts as 0.
            File[] flist = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + calculateDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and returns at the first unit whose value is below 1; for
        // example 1536 bytes gives 1.5 KB, printed as "1.50KB", and 3221225472 bytes gives
        // "3.00GB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is printed, so 500 bytes reads "500.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // 保留两位小数
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Going through Double.toString builds the BigDecimal from the printed decimal, so
            // HALF_UP rounds the digits as shown; for example 1.005 becomes 1.01.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // From 1024 GB upward the value is shown in TB with two decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Get glide request manager
     * 获取Glide请求管理
     */
    private static RequestManager getRequestManager(Context context) {
        // Glide picks the request manager from the context's type, so an Activity context binds
        // requests to that Activity's lifecycle.
        return Glide.with(context);
    }
}
