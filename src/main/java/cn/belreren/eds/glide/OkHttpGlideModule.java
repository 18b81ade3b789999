/*
 * Glide module that asks Glide to decode bitmaps preferring RGB_565 and replaces the loader for
 * GlideUrl requests, so those images are fetched as InputStreams through OkHttp 3.
 */
package cn.belreren.eds.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {
    // 使用RGB_565解码，每个像素2个字节，占用内存约为ARGB_8888的一半，但图片质量不如ARGB_8888。
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering for the GlideUrl to InputStream pair replaces Glide's default HTTP fetching
        // for URL loads.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
