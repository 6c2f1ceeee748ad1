/*
 * onCreate wires the title bar's back button, and the add button to addBank, which checks the card
 * number, builds the request from the three inputs and coreManager's session, and posts it to
 * bankAddUrl. The server's result code decides the outcome: 1 sends the event and closes, any
 * other code shows the server's message and keeps the form filled.
 */
package com.sk.weichat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Adds a bank card: card number, bank name and type (1 debit, 2 credit). On success it posts "add",
 * which makes MyBankActivity reload its list, and closes.
 */
public class BankAddActivity extends BaseActivity {

    /**
     * Input read as the card number; it is trimmed before use.
     */
    EditText et_idcard;
    EditText et_bank;
    RadioGroup rg_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.bank_add);
        et_idcard = findViewById(R.id.et_idcard);
        et_bank = findViewById(R.id.et_bank);
        rg_type = findViewById(R.id.rg_type);
        findViewById(R.id.btn_add).setOnClickListener(v -> addBank());
    }

    private void addBank() {
        String idcard = et_idcard.getText().toString().trim();
        // Only the card number is required; an empty bank name is sent as an empty string.
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showToast("请输入银行卡号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("idcard", idcard);
        params.put("bank", et_bank.getText().toString().trim());
        // Any state other than the credit button checked, including none checked, sends type 1.
        params.put("type", rg_type.getCheckedRadioButtonId() == R.id.rb_credit ? "2" : "1");
        HttpUtils.post().url(coreManager.getConfig().bankAddUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        BaseEntity result = JSON.parseObject(json, BaseEntity.class);
                        // Only code 1 counts as success; the event goes out before finish so
                        // listeners reload while this screen closes.
                        if (result.getResultCode() == 1) {
                            EventBusHelper.post(new EventBusHelper.EventMessage("add"));
                            finish();
                        } else {
                            ToastUtils.showToast(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure keeps the entered values so the user can try again.
                        ToastUtils.showNetError(BankAddActivity.this);
                    }
                });
    }
}
