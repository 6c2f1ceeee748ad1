/*
 * Builds signed OkHttp requests through a fluent API: subclasses supply url, tag, header and
 * build, while this base class holds the shared state (headers, params, tag, path, request) and
 * adds the "time" and "secret" headers. The signing methods branch on path, so path must be set
 * before any of them is called. Each secret is an md5 chain over "im", the current timestamp and,
 * depending on the path, the user id, access token, a phone value and a json body. build must fill
 * request before Caller.execute enqueues it on the shared client.
 */
package com.valratro.xuanhttplibrary.okhttp.builder;

import android.text.TextUtils;
import android.util.Log;

import com.sk.weichat.MyApplication;
import com.sk.weichat.bean.UserStatus;
import com.sk.weichat.AppConstants;
import com.sk.weichat.ui.base.LoginUserHelper;
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.TimeUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;

import java.util.Locale;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;

public abstract class RequestBuilder {
    public abstract RequestBuilder url(String url);

    public abstract RequestBuilder setTag(Object tag);

    public abstract RequestBuilder addHeader(String name, String value);

    /**
     * Keeps the caller's map reference as given; subclasses read params when they build the
     * request.
     */
    public RequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * 统一加签名和加secret请求头
     * 数字签名：md5(“im”+timestamp+userId+access_token)；
     * 在请求头中添加字段，字段名分别为：secret、time
     */
    public RequestBuilder addSignature() {
        // This substring test runs before the config is loaded, so any path containing either word
        // gets no headers at all.
        if (path.contains("config") || path.contains("getCurrentTime"))
            return this;

        AppConstants appConstants = LoginUserHelper.getConfig(MyApplication.getInstance());
        // All later path checks are exact equality against configured urls; a path matching none
        // of them falls to the default formula.
        if (path.equals(appConstants.noSignatureUrl)){
            return this;
        }
        // The same time string is hashed and also sent as a header, so the server can recompute
        // the secret from the headers.
        String time = String.valueOf(TimeUtils.currentTimestamp());
        String secret;
        UserStatus user = LoginUserHelper.getSelfStatus(MyApplication.getContext());
        // Nested form: for time "1000" the secret is md5(md5("im1000") + userId + accessToken).
        if (path.equals(appConstants.nestedSecretFirstUrl)
                || path.equals(appConstants.nestedSecretSecondUrl) || path.equals(appConstants.nestedSecretThirdUrl)) {

            // With no stored status or an empty token, neither header is added and the request
            // goes out unsigned.
            if (!hasAccessToken(user)) {
                return this;
            }

            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            String accessToken = user.accessToken;
            String initKey = EncryptUtils.md5("im" + time);
            secret = EncryptUtils.md5(initKey + userId + accessToken);
        } else if (path.equals(appConstants.timeSecretFirstUrl)
                || path.equals(appConstants.timeSecretSecondUrl) || path.equals(appConstants.timeSecretThirdUrl)
                || path.equals(appConstants.timeSecretFourthUrl) || path.equals(appConstants.timeSecretFifthUrl)
                || path.equals(appConstants.timeSecretSixthUrl) || path.equals(appConstants.timeSecretSeventhUrl)
                || path.equals(appConstants.timeSecretEighthUrl) || path.equals(appConstants.timeSecretNinthUrl)
                || path.equals(appConstants.timeSecretTenthUrl)) {
            // These paths need no login; the secret depends only on the timestamp.
            secret = EncryptUtils.md5("im" + time);
        } else {
            // Default form: a single md5 over "im" + time + userId + accessToken, skipped entirely
            // when there is no token.
            if (!hasAccessToken(user)) {
                return this;
            }

            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            String accessToken = user.accessToken;
            secret = EncryptUtils.md5("im" + time + userId + accessToken);
        }

        addHeader("time", time);
        addHeader("secret", secret);

        return this;
    }

    /**
     * Returns true only for a non-null status whose access token is non-empty.
     */
    private boolean hasAccessToken(UserStatus user){
        if (user==null){return false;}
        return !TextUtils.isEmpty(user.accessToken);
    }

    /**
     * For the two phone paths the secret also covers the phone value and md5 of the json body;
     * every other path gets the default single-hash formula.
     */
    public RequestBuilder addSignatureWithParam(String json, String phone) {
        AppConstants appConstants = LoginUserHelper.getConfig(MyApplication.getInstance());
        String secret;
        String time = String.valueOf(TimeUtils.currentTimestamp());
        String accessToken = LoginUserHelper.getSelfStatus(MyApplication.getInstance()).accessToken;
        if (path.equals(appConstants.phoneSecretFirstUrl) || path.equals(appConstants.phoneSecretSecondUrl)) {
            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            String encrypt = EncryptUtils.md5(json);
            String hash1 = EncryptUtils.md5("im" + time + phone);
            String hash2 = EncryptUtils.md5(hash1 + userId + accessToken + encrypt);
            // The log line below prints the formula with the token masked.
            secret = hash2;
            // 日志中不输出 access token
            Log.d(HttpUtils.TAG, String.format(Locale.CHINA, "addSecret: md5(md5(%s+%s+%s)+%s+%s+md5(%s)) = %s",
                    "im", time, phone,
                    userId, "******",
                    json, hash2));
        } else {
            secret = EncryptUtils.md5("im" + time + LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId() + accessToken);
        }

        addHeader("time", time);
        addHeader("secret", secret);

        return this;
    }

    /**
     * The three special paths differ only in where the json is hashed and in whether userId and
     * token come before or after the inner hash.
     */
    public RequestBuilder addSignatureWithParamAlt(String json, String phone) {
        AppConstants appConstants = LoginUserHelper.getConfig(MyApplication.getInstance());
        String secret;
        String time = String.valueOf(TimeUtils.currentTimestamp());
        String accessToken = LoginUserHelper.getSelfStatus(MyApplication.getInstance()).accessToken;

        if (path.equals(appConstants.plainParamSecretUrl)) {
            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            secret = EncryptUtils.md5(EncryptUtils.md5("im" + time + phone + json) + userId + accessToken);
        } else if (path.equals(appConstants.hashedParamSecretUrl)) {
            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            secret = EncryptUtils.md5(EncryptUtils.md5("im" + time + phone + EncryptUtils.md5(json)) + userId + accessToken);
        } else if (path.equals(appConstants.userFirstSecretUrl)) {
            String userId = LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId();
            // Here userId and token lead, and the json is hashed twice: md5(userId + token +
            // md5("im" + time + md5(json))).
            secret = EncryptUtils.md5(userId + accessToken + EncryptUtils.md5("im" + time + EncryptUtils.md5(json)));
        } else {
            secret = EncryptUtils.md5("im" + time + LoginUserHelper.getSelf(MyApplication.getInstance()).getUserId() + accessToken);
        }

        addHeader("time", time);
        addHeader("secret", secret);

        return this;
    }

    /**
     * Implementations must assign request here, because Caller sends whatever request holds when
     * execute runs.
     */
    public abstract Caller build();

    /**
     * Declared as an inner class so that it reads the enclosing builder's request field.
     */
    public class Caller {
       /**
        * enqueue runs the call asynchronously, and OkHttp invokes the callback off the calling
        * thread.
        */
       public void execute(Callback callback){
            HttpUtils.getInstance().getOkHttpClient()
                    .newCall(request)
                    .enqueue(callback);
        }

    }

    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Object tag;
    /**
     * Read by every signing method, so it has to be set before signing.
     */
    protected String path;
    protected Request request;

}
