/*
 * Stand-in for Facebook Stetho's OkHttp 3 network interceptor (com.facebook.stetho:stetho-okhttp3),
 * which no reachable registry serves. The real one reports each request and response to the
 * Chrome DevTools inspector; there is no inspector here, so this one passes every request on
 * unchanged and returns the network's response as is.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    public StethoInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
