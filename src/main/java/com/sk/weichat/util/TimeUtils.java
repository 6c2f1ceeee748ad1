package com.sk.weichat.util;

public class TimeUtils {
    /**
     * Now, in whole seconds.
     */
    public static long currentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Now, in seconds with the milliseconds as fraction.
     */
    public static double getCurrentTime() {
        return System.currentTimeMillis() / 1000.0;
    }
}
