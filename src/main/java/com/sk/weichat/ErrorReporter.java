package com.sk.weichat;

import android.util.Log;

public class ErrorReporter {
    /**
     * Logs an error at the place that calls this.
     */
    public static void report() {
        Log.e("ErrorReporter", "error at " + new Throwable().getStackTrace()[1]);
    }
}
