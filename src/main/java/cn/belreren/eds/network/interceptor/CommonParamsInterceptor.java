/*
 * Rewrites the URL of every request before it is sent, so callers never add these parameters
 * themselves.
 */
package cn.belreren.eds.network.interceptor;

import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.AppUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * CommonParamsInterceptor: adds the query parameters every request carries, the device type
 * (1, Android, as in the push registration) and the app's version name.
 */

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder()
                .setQueryParameter("deviceType", "1");
        String version = AppGlobals.appContext == null ? null : AppUtils.getVersionName(AppGlobals.appContext);
        // versionName can be null, for instance from the empty PackageInfo AppUtils returns when a
        // lookup fails; appVersion is then left off.
        if (version != null) {
            url.setQueryParameter("appVersion", version);
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
