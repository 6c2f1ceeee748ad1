/*
 * The caller sets amount and listener before show, because onCreate, which runs on the first show,
 * writes the amount into the view and binds the cancel button, the cancel listener and the text
 * watcher, all of which call the listener. The watcher runs on each edit of the password field and
 * acts only when the length reaches six.
 */
package com.sk.weichat.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.weichat.R;

/**
 * Asks for the six-digit pay password of a payment. The sixth digit closes the dialog and hands
 * the password on; 取消 or the back key report a cancel.
 */
public class PayPasswordDialog extends Dialog {
    /**
     * Empty by default, so a dialog shown without setAmount displays just the ￥ sign.
     */
    private String amount = "";
    private OnPasswordListener listener;

    public PayPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_password);
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + amount);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onCancel());
        // dismiss() in the watcher does not fire this listener, so a completed password is not
        // also reported as a cancel.
        setOnCancelListener(dialog -> listener.onCancel());
        ((EditText) findViewById(R.id.et_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    // Dismissed before the listener runs, so the callback starts its work with the
                    // dialog already gone; shorter input, such as the fifth digit, does nothing.
                    dismiss();
                    listener.onPasswordEntered(s.toString());
                }
            }
        });
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordListener {
        void onPasswordEntered(String password);

        void onCancel();
    }
}
