/*
 * Changes the response headers after the network call. This has an effect only when the client has
 * a Cache and this runs as a network interceptor.
 */
package cn.belreren.eds.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * NetworkCacheInterceptor: lets the client's cache keep the answers to GET requests (condition
 * lists, backgrounds, areas) for an hour, whatever caching the server's headers allow.
 */

public class NetworkCacheInterceptor implements Interceptor {
    /**
     * In seconds: one hour.
     */
    private static final int MAX_AGE = 60 * 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Non-GET requests and failed responses keep their own headers, so error answers are not
        // made cacheable here.
        if (!"GET".equals(request.method()) || !response.isSuccessful()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE)
                .build();
    }
}
