/*
 * Makes Retrofit service proxies for the server URL, using the shared client from HttpClientHolder
 * and a lenient Gson, whose converter accepts some malformed JSON that the default parser rejects.
 */
package cn.belreren.eds.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * RetrofitServiceFactory
 */

public class RetrofitServiceFactory {
    private Gson gson;
    private Retrofit.Builder retrofitBuilder;

    /**
     * Only the base URL is set here; the client, converter and call adapter are added to the
     * stored builder each time createService runs.
     */
    public RetrofitServiceFactory() {
        gson = new GsonBuilder().setLenient().create();
        gson.fromJson("", String.class);
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(cn.belreren.eds.sys.AppConstants.serverUrl());

    }

    /**
     * Each call builds a Retrofit from the stored builder and returns a proxy whose calls
     * subscribe on the io scheduler.
     */
    public <T> T createService(Class<T> service) {
        OkHttpClient client = HttpClientHolder.getInstance().getClient();
        return retrofitBuilder.client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(service);
    }
}
