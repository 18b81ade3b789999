package cn.belreren.eds.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.belreren.eds.sys.AppGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of pictures the user picks or takes: the picked file itself, a copy or a smaller JPEG of it
 * in the app's cache, or a bitmap saved there.
 */
public class FileUtils {
    // 上传前压缩: 长边不超过1280像素, JPEG质量80
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static File toFile(String path) {
        return new File(path);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static File resolveFile(String path) {
        return new File(path);
    }

    /**
     * The picture to search by: a smaller copy, as compressImage makes.
     */
    public static File getImageFile(String path) {
        return compressImage(path);
    }

    /**
     * A JPEG copy in the cache whose long side is at most 1280 pixels; the original file when the
     * picture cannot be decoded or written.
     */
    public static File compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File file = saveBitmap(bitmap, QUALITY);
        bitmap.recycle();
        return file != null ? file : new File(path);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality to a new file in the cache; null on failure.
     */
    public static File saveBitmap(Bitmap bitmap, int quality) {
        File file = new File(AppGlobals.appContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? file : null;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * A copy of the file in the cache, so it stays when the original is moved or deleted; the
     * original when copying fails.
     */
    public static File copyToCache(String path) {
        File source = new File(path);
        File copy = new File(AppGlobals.appContext.getCacheDir(), System.currentTimeMillis() + "_" + source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return copy;
        } catch (IOException e) {
            return source;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
