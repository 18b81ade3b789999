/*
 * Reads the token from preferences on every request, so logging in or out takes effect on the next
 * call without rebuilding the client.
 */
package cn.belreren.eds.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import cn.belreren.eds.sys.AppGlobals;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CommonHeaderInterceptor: sends the access token that log-in saved (ezg_info/accessToken) as a
 * bearer token with every request; without a token the request goes out unchanged.
 */

public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Before Application.onCreate sets appContext, this counts as having no token.
        String accessToken = AppGlobals.appContext == null ? null
                : AppGlobals.appContext.getSharedPreferences("ezg_info", Context.MODE_PRIVATE).getString("accessToken", null);
        // Both null and an empty string send the request without the header.
        if (TextUtils.isEmpty(accessToken)) {
            return chain.proceed(request);
        }
        // header() replaces any Authorization header the caller already set.
        return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + accessToken)
                .build());
    }
}
