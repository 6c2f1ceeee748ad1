/*
 * Every toast is LENGTH_SHORT. The Context forms take a fixed text or a string resource, and the
 * String forms go through showToast, so showError and showSuccess look exactly like a plain toast.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.widget.Toast;

import com.sk.weichat.MyApplication;

/**
 * Short toasts; the String forms show on the application context.
 */
public class ToastUtils {
    public static void showNetError(Context context) {
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
    }

    public static void showErrorData(Context context) {
        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing here marks the text as an error; it shows like any other toast.
     */
    public static void showError(String text) {
        showToast(text);
    }

    public static void showSuccess(String text) {
        showToast(text);
    }
}
