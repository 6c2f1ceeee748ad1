/*
 * Keeps at most one tracked loading dialog in a static field; tips open untracked dialogs.
 */
package com.sk.weichat.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, and tips in a plain dialog.
 */
public class LoadingDialogUtil {
    private static Dialog loadingDialog;

    public static void show(Context context) {
        // Closing the old dialog first means a second show replaces it instead of stacking another
        // one.
        dismiss();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Safe when nothing is showing.
     */
    public static void dismiss() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared so that a second dismiss does nothing.
            loadingDialog = null;
        }
    }

    public static void showTip(Context context, String tip) {
        // Not stored in loadingDialog, so dismiss never closes a tip.
        new AlertDialog.Builder(context).setMessage(tip).setPositiveButton(android.R.string.ok, null).show();
    }
}
