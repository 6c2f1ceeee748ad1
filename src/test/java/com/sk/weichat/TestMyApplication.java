package com.sk.weichat;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this instead of MyApplication (see robolectric.properties): SoLoader, called by
 * Fresco.initialize, needs a native library folder that Robolectric does not have, and test mode
 * skips it.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
