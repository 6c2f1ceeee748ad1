/*
 * pay checks the amount and hands it to WxPayClient.pay, whose callback flag decides the next
 * step. A true flag calls recharge, which posts the amount with the session's token and user ID to
 * rechargeUrl; a false one shows a toast and leaves the screen open. Result code 1 from the server
 * shows the success toast, posts the event and closes; other codes show the server's message.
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
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.tencent.mm.pay.WxPayClient;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Tops up the balance. The amount is paid through Wx pay first; only a paid amount is credited by
 * the server, then "success" is posted and the screen closes.
 */
public class WxPayAdd extends BaseActivity {

    EditText et_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_add);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.wallet_top_up);
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("请输入充值金额");
            return;
        }
        // The trimmed amount string is captured here and reused by recharge, so the sum sent for
        // crediting is the same text that was paid.
        WxPayClient.pay(this, amount, paid -> {
            if (paid) {
                recharge(amount);
            } else {
                // A payment that didn't finish only gets a toast; the amount stays in the field
                // for another try.
                ToastUtils.showToast("支付未完成");
            }
        });
    }

    private void recharge(String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("amount", amount);
        HttpUtils.post().url(coreManager.getConfig().rechargeUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        BaseEntity result = JSON.parseObject(json, BaseEntity.class);
                        if (result.getResultCode() == 1) {
                            ToastUtils.showSuccess("充值成功");
                            // The same event as after a withdrawal, so a listener reloading the
                            // balance reacts to both.
                            EventBusHelper.post(new EventBusHelper.EventMessage("success"));
                            finish();
                        } else {
                            ToastUtils.showToast(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // If this fails after a completed payment, only the network toast is shown
                        // and nothing here retries the request.
                        ToastUtils.showNetError(WxPayAdd.this);
                    }
                });
    }
}
