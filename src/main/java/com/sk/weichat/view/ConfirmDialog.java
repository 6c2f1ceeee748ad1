/*
 * Builds a title-less dialog from R.layout.dialog_confirm. The constructor wires no buttons, so
 * setContent must be called before show to fill the texts and attach both click handlers. Each
 * handler dismisses the dialog first and then calls the listener, so the listener runs with the
 * dialog already closed.
 */
package com.sk.weichat.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * Asks the user to confirm; either button closes it and tells the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, since the window refuses
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    /**
     * A null or empty title hides the title line.
     */
    public void setContent(String title, String content, ConfirmListener listener) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            // The listener is only used on a click, so a null listener throws then, not in
            // setContent.
            listener.onConfirm();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }
}
