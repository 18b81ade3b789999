/*
 * Lazily builds one process-wide OkHttpClient with fixed timeouts (15 s connect, 10 s read, 30 s
 * write) and the common header and parameter interceptors, and hands it out through
 * getInstance().getClient(). RetrofitClient's default constructor and RetrofitServiceFactory both
 * use this client, so their requests share its connection pool and interceptor chain.
 */
package cn.belreren.eds.net;

import cn.belreren.eds.network.interceptor.CommonHeaderInterceptor;
import cn.belreren.eds.network.interceptor.CommonParamsInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * HttpClientHolder
 */

public class HttpClientHolder {
    private static HttpClientHolder instance = null;
    private OkHttpClient client;

    private HttpClientHolder(){
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new CommonParamsInterceptor())
                .build();
    }

    /**
     * Checks for null outside the class lock so later callers skip synchronization; the second
     * check inside the lock stops a thread that waited on the lock from building another holder.
     */
    public static HttpClientHolder getInstance(){
        if(instance == null){
            synchronized (HttpClientHolder.class){
                if(instance == null){
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient(){
        return client;
    }
}
