// Stand-in for the camera library's log helper (com.cjt2325.cameralibrary), which no registry
// serves in this form: writes the message to the Android log.
package com.cjt2325.cameralibrary.c;

import android.util.Log;

public class g {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
