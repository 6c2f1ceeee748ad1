package com.sk.weichat.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * Shown while a shared message goes out: it says when the message was sent, and offers to go back
 * to the sharing app (confirm) or to stay in this one (cancel).
 */
public class ShareDialog extends Dialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
    }

    /**
     * backText labels the confirm button.
     */
    public void setContent(String backText, Callback callback) {
        TextView btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText(backText);
        btnBack.setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
        findViewById(R.id.btn_stay).setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
    }

    public void onMessageSent() {
        ((TextView) findViewById(R.id.tv_state)).setText(R.string.share_message_sent);
    }
}
