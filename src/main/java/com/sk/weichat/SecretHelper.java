/*
 * Writes an error message and its throwable to the Android log under one fixed tag.
 */
package com.sk.weichat;

import android.util.Log;

public class SecretHelper {
    private static final String TAG = "SecretHelper";

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
