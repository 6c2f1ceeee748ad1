package com.sk.weichat;

import android.util.Log;

public class SecretHelper {
    private static final String TAG = "SecretHelper";

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * Where a request comes from: this app's package.
     */
    public static String getRelationFrom() {
        return MyApplication.getContext().getPackageName();
    }
}
