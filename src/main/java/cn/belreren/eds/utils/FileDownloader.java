package cn.belreren.eds.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Saves a picture from the web into the app's picture folder and announces it to the gallery.
 * It blocks, so it runs off the main thread; a failure is thrown as a RuntimeException.
 */
public class FileDownloader {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void downloadImage(String url) {
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File file = new File(AppUtils.getStorageDir(context), System.currentTimeMillis() + ".jpg");
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            new MediaScanNotifier(context, file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
