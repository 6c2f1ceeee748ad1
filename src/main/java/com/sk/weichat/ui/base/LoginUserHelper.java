package com.sk.weichat.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.AppConstants;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.UserStatus;

/**
 * Reads the session that the login stored in the "weichat" settings: the user as JSON under
 * "self", its token as JSON under "self_status", and the server's base URL under "api_base_url"
 * (else the res string api_base_url).
 */
public class LoginUserHelper {
    private static String selfJson;
    private static User self;
    private static String configBaseUrl;
    private static AppConstants config;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weichat", Context.MODE_PRIVATE);
    }

    /**
     * The logged-in user, or null; the same instance while the stored user stays the same, so
     * changes made on it (setBalance) are seen by every screen.
     */
    public static synchronized User getSelf(Context context) {
        String json = prefs(context).getString("self", null);
        if (!TextUtils.equals(json, selfJson)) {
            selfJson = json;
            self = JSON.parseObject(json, User.class);
        }
        return self;
    }

    /**
     * The login's token, or null when nobody is logged in.
     */
    public static UserStatus getSelfStatus(Context context) {
        return JSON.parseObject(prefs(context).getString("self_status", null), UserStatus.class);
    }

    public static synchronized AppConstants getConfig(Context context) {
        String baseUrl = prefs(context).getString("api_base_url", context.getString(R.string.api_base_url));
        if (!baseUrl.equals(configBaseUrl)) {
            configBaseUrl = baseUrl;
            config = new AppConstants(baseUrl);
        }
        return config;
    }
}
