/*
 * One eagerly created instance owns a single OkHttpClient, so everything that asks for it through
 * getInstance shares its settings and connections. get and post return a fresh builder on every
 * call, so no builder state is shared between requests.
 */
package com.valratro.xuanhttplibrary.okhttp;

import com.valratro.xuanhttplibrary.okhttp.builder.GetBuilder;
import com.valratro.xuanhttplibrary.okhttp.builder.PostBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the requests: HttpUtils.get()/post().url(..).params(..).build().execute(callback).
 */
public class HttpUtils {
    public static final String TAG = "HttpUtils";

    private static final HttpUtils instance = new HttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpUtils getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }
}
