/*
 * The withdraw button checks the amount and opens a PayPasswordDialog showing it; the six digits
 * entered there trigger withdraw, which posts the card id, the amount and the encrypted password
 * with the session's token and user ID to withdrawUrl. cardId is read once from the intent in
 * onCreate. Only result code 1 ends in the success toast, the event and closing; other replies
 * show the server's message and keep the screen open.
 */
package com.sk.weichat.ui.me.redpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.store.PayPasswordDialog;
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Withdraws an amount to the card whose "id" MyBankActivity passes, after the pay password. On
 * success it posts "success", which makes MyWalletActivity reload the balance, and closes.
 */
public class QuXianActivity extends BaseActivity {

    EditText et_amount;
    /**
     * Null when the intent has no id extra; it is then put into the request as is.
     */
    String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_xian);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.wallet_withdraw);
        cardId = getIntent().getStringExtra("id");
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> showPayDialog());
    }

    private void showPayDialog() {
        String amount = et_amount.getText().toString().trim();
        // Only emptiness is checked here; the amount's format is not checked and the text is sent
        // as typed.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("请输入提现金额");
            return;
        }
        // A new dialog on each tap; the amount is set before show because the dialog writes it
        // into its view in onCreate.
        PayPasswordDialog dialog = new PayPasswordDialog(this);
        dialog.setAmount(amount);
        dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                // amount is the value checked above, captured by the lambda, so editing the field
                // while the dialog is open does not change what is sent.
                withdraw(amount, password);
            }

            @Override
            public void onCancel() {
                // The dialog only reports a cancel, so dismissing it is done here; when the back
                // key caused it the dialog is already closing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void withdraw(String amount, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("id", cardId);
        params.put("amount", amount);
        // The password is encrypted before sending, as in ChangePayPasswordActivity.
        params.put("payPassword", EncryptUtils.encrypt(password));
        HttpUtils.post().url(coreManager.getConfig().withdrawUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        BaseEntity result = JSON.parseObject(json, BaseEntity.class);
                        if (result.getResultCode() == 1) {
                            ToastUtils.showSuccess("提现成功");
                            // Posted before finish so listeners update while this screen closes.
                            EventBusHelper.post(new EventBusHelper.EventMessage("success"));
                            finish();
                        } else {
                            ToastUtils.showToast(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(QuXianActivity.this);
                    }
                });
    }
}
