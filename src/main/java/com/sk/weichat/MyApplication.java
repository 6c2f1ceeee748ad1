/*
 * Sets up process-wide state when the app starts. It stores itself for the static getters, which
 * return null before onCreate. It then reads homeUrl from the "weichat" preferences and
 * initialises Fresco before any Fresco image view is created.
 */
package com.sk.weichat;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    /**
     * The home page as "<title>|<url>": the "home_url" setting, else the res string home_url.
     */
    public static String homeUrl;

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        homeUrl = getSharedPreferences("weichat", MODE_PRIVATE).getString("home_url", getString(R.string.home_url));
        Fresco.initialize(this);
    }
}
