package com.sk.weichat.bean;

/**
 * The content another app shares, parsed from its JSON; only the app's name is read here.
 */
public class SKShareBean {
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
