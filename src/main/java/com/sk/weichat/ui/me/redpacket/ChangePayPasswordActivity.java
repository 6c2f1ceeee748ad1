/*
 * changePassword reads both fields, accepts only a new password of exactly six characters,
 * encrypts it with EncryptUtils and posts it, with the old one, to updatePayPasswordUrl under the
 * session's token and user ID. The server's message is shown whatever the result, and the screen
 * closes only on result code 1.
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
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.ToastUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Changes the six-digit pay password. The old one is left empty when none has been set yet.
 */
public class ChangePayPasswordActivity extends BaseActivity {

    EditText et_old_password;
    EditText et_new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.change_pay_password);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // Neither field is trimmed, so spaces count as characters of the password.
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        // Only the length is checked here: six characters of any kind pass, while five are refused
        // with a toast and no request is made.
        if (newPassword.length() != 6) {
            ToastUtils.showToast("请输入6位数字支付密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // An empty old field is sent as an empty string, not as the encryption of an empty string.
        params.put("oldPayPassword", TextUtils.isEmpty(oldPassword) ? "" : EncryptUtils.encrypt(oldPassword));
        params.put("payPassword", EncryptUtils.encrypt(newPassword));
        HttpUtils.post().url(coreManager.getConfig().updatePayPasswordUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        BaseEntity result = JSON.parseObject(json, BaseEntity.class);
                        // The message is shown before the check, so both success and refusal are
                        // reported to the user.
                        ToastUtils.showToast(result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(ChangePayPasswordActivity.this);
                    }
                });
    }
}
