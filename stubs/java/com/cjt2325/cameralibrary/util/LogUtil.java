// Stand-in for the camera library's log helper (com.cjt2325.cameralibrary), which no registry
// serves in this form: writes the message to the Android log.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
