/*
 * Builds a Retrofit instance for the server URL from AppConstants, with Gson conversion and RxJava
 * call adapters whose calls subscribe on the io scheduler, and creates service proxies from it.
 * Each of the three constructors picks the HTTP client: the shared client from HttpClientHolder, a
 * new client that reports download progress into a notification, or a new client with a 10 MB disk
 * cache. createService can be called many times on one instance, and every proxy shares that
 * instance's client and converter.
 */
package cn.belreren.eds.net;

import cn.belreren.eds.network.interceptor.CommonHeaderInterceptor;
import cn.belreren.eds.network.interceptor.CommonParamsInterceptor;
import cn.belreren.eds.network.interceptor.NetworkCacheInterceptor;
import cn.belreren.eds.network.interceptor.ProgressInterceptor;
import cn.belreren.eds.widget.NotificationHelper;

import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * RetrofitClient
 */

public class RetrofitClient {
    private Retrofit retrofit = null;
    private Gson gson;

    /**
     * Reuses the shared client, so requests from this instance go through the same interceptors
     * and connection pool as every other user of HttpClientHolder.
     */
    public RetrofitClient() {
        gson = new Gson();
        OkHttpClient client = HttpClientHolder.getInstance().getClient();
        this.retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(cn.belreren.eds.sys.AppConstants.serverUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

    }

    /**
     * Builds its own client because the progress listener writes into this one helper; the
     * timeouts and common interceptors match HttpClientHolder's settings, with the progress
     * interceptor added after them.
     */
    public RetrofitClient(final NotificationHelper helper, final String text) {
        gson = new Gson();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new ProgressInterceptor(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long totalBytes, boolean done) {
                        // At end of stream the notification title becomes text and the content is
                        // cleared; on every earlier read bytesRead and totalBytes are narrowed to
                        // int and passed to updateProgress.
                        if (done) {
                            helper.getBuilder().setContentTitle(text);
                            helper.updateContent("");
                        } else {
                            helper.updateProgress(Long.valueOf(totalBytes).intValue(), Long.valueOf(bytesRead).intValue(), false);
                        }
                    }
                }))
                .build();
        this.retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(cn.belreren.eds.sys.AppConstants.serverUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * The cache limit is 10 * 1024 * 1024 = 10,485,760 bytes in cacheDir; NetworkCacheInterceptor
     * is added as a network interceptor, so OkHttp runs it only for responses fetched from the
     * network, not for responses served from the cache.
     */
    public RetrofitClient(File cacheDir) {
        OkHttpClient client1 = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, 10 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .addNetworkInterceptor(new NetworkCacheInterceptor())
                            .build();
        gson = new Gson();
        this.retrofit = new Retrofit.Builder()
                            .client(client1)
                            .baseUrl(cn.belreren.eds.sys.AppConstants.serverUrl())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                            .build();

    }

    /**
     * Delegates to Retrofit.create, so the interface's annotated methods become calls made through
     * this instance's client, converter and io-scheduled call adapter.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);

    }
}
