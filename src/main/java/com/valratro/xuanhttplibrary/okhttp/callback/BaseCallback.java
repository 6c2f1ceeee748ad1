package com.valratro.xuanhttplibrary.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads and parses the answer on OkHttp's thread, then hands the result to onResponse on the
 * main thread. A failed call, an HTTP error status or an answer that does not parse goes to
 * onError, also on the main thread.
 */
public abstract class BaseCallback<R> implements Callback {
    public abstract void onResponse(R result);

    public abstract void onError(Call call, Exception e);

    protected abstract R parse(String body);

    @Override
    public void onFailure(Call call, IOException e) {
        toMain(() -> onError(call, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            R result = parse(body.string());
            toMain(() -> onResponse(result));
        } catch (Exception e) {
            toMain(() -> onError(call, e));
        }
    }

    private static void toMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
