/*
 * Implements OkHttp's Interceptor interface, whose intercept method is handed each request chain.
 */
package com.calrovel.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
