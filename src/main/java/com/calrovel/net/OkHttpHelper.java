package com.calrovel.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends a prepared request on the app's client; the answer comes back on OkHttp's own thread.
 */
public class OkHttpHelper {

    private final OkHttpClient client;

    public OkHttpHelper(OkHttpClient client) {
        this.client = client;
    }

    public Call enqueue(Request request, Callback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
