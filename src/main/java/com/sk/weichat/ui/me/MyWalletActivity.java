/*
 * Shows the wallet balance and routes its menu rows to other screens. onCreate binds views with
 * ButterKnife, loads the balance and registers for EventBus events. A "success" event reloads the
 * balance, and onDestroy unregisters. The withdraw row first fetches the bank card list and opens
 * MyBankActivity in pick mode only if a card of type 1 exists. Otherwise it asks the user to add a
 * card and opens MyBankActivity normally.
 */
package com.sk.weichat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.sk.weichat.R;
import com.sk.weichat.bean.my.BankListEntity;
import com.sk.weichat.bean.redpacket.Balance;
import com.sk.weichat.helper.LoadingDialogUtil;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.me.redpacket.ChangePayPasswordActivity;
import com.sk.weichat.ui.me.redpacket.MyConsumeRecord;
import com.sk.weichat.ui.me.redpacket.WxPayAdd;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.valratro.xuanhttplibrary.okhttp.callback.ObjectCallback;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;
import com.valratro.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_hongbao)
    TextView tvHongbao;
    @BindView(R.id.tv_wdyhk)
    TextView tvWdyhk;
    @BindView(R.id.tv_zfgl)
    TextView tvZfgl;
    @BindView(R.id.tv_bzzx)
    TextView tvBzzx;
    @BindView(R.id.myblance)
    TextView myblance;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_congzhi)
    TextView tvCongzhi;
    @BindView(R.id.tv_lqmx)
    TextView tvLqmx;
    /**
     * Shared by the top-up and withdraw branches. Each branch assigns a new Intent before starting
     * it.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView so the @BindView ids can be found in the layout.
        ButterKnife.bind(this);
        initTitleBar();
        loadData();
        EventBusHelper.register(this);
    }

    private void initTitleBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.my_purse));
    }

    private void loadData() {
        loadBalance();
    }

    @OnClick({R.id.tv_tixian,R.id.tv_hongbao, R.id.tv_wdyhk, R.id.tv_zfgl, R.id.tv_bzzx,R.id.tv_lqmx,R.id.tv_congzhi})
    public void ItemOnClick(View v) {
        // Ids listed in @OnClick without a case here, such as tv_bzzx, fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_hongbao:
                startActivity(new Intent(this, RedDetailActivity.class));
                break;
            case R.id.tv_wdyhk:
                startActivity(new Intent(this, MyBankActivity.class));
                break;
            case R.id.tv_zfgl:
                // 修改支付密码
                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                break;
            case R.id.tv_congzhi:
                intent = new Intent(this, WxPayAdd.class);
                startActivity(intent);
                break;
            case R.id.tv_lqmx:
                startActivity(new Intent(this, MyConsumeRecord.class));
                break;
            case R.id.tv_tixian:
                LoadingDialogUtil.show(this);
                Map<String, String> params = new HashMap<>();
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                params.put("userId", coreManager.getSelf().getUserId());

                com.valratro.xuanhttplibrary.okhttp.HttpUtils.get()
                        .url(coreManager.getConfig().bankCardListUrl)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String result) {
                                LoadingDialogUtil.dismiss();

                                // The raw response string is parsed by hand into BankListEntity.
                                BankListEntity entityData = JSON.parseObject(result,
                                        BankListEntity.class);
                                Log.i("mylog", "y" + result);
                                // For any other result code, only the loading dialog is dismissed
                                // and nothing else is shown.
                                if (entityData.getResultCode() == 1) {
                                    // Stops at the first card whose type is 1, shows a toast
                                    // asking the user to pick a withdrawal card, then opens
                                    // MyBankActivity with xuanzhe set to true. If no such card is
                                    // found, including an empty list, the user is asked to add a
                                    // card and MyBankActivity opens without that extra.
                                    for (int i = 0; i < entityData.getData().getPageData().size(); i++) {
                                        if (entityData.getData().getPageData().get(i).getType() == 1) {
                                            ToastUtils.showToast("请选择提现到的银行卡");
                                            intent = new Intent(MyWalletActivity.this, MyBankActivity.class);
                                            intent.putExtra("xuanzhe", true);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    ToastUtils.showToast("请先添加银行卡");
                                    intent = new Intent(MyWalletActivity.this, MyBankActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                LoadingDialogUtil.dismiss();

                                ToastUtils.showNetError(MyWalletActivity.this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Sends only access_token. On success it stores the balance, rounded to two decimals, in
     * coreManager.getSelf() and shows it with a "￥" prefix. Any other result code shows a result-error
     * toast.
     */
    private void loadBalance() {

        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.valratro.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().balanceUrl)
                .params(params)
                .build()
                .execute(new ObjectCallback<Balance>(Balance.class) {
                    @Override
                    public void onResponse(ObjectResult<Balance> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // The pattern "0.00" always prints two decimals, e.g. 3.14159 → "3.14"
                            // and 5 → "5.00", with a point whatever the device's language, so the
                            // text parses back.
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            Balance balance = result.getData();
                            // Formatting and then parsing back means the stored double carries at
                            // most two decimals, so 7.126 becomes "7.13" and then 7.13.
                            coreManager.getSelf().setBalance(Double.parseDouble(df.format(balance.getBalance())));
                            // The text is built from the already rounded value, so it shows the
                            // same two decimals that were stored.
                            myblance.setText("￥" + df.format(Double.parseDouble(df.format(balance.getBalance()))));
                        } else {
                            ToastUtils.showErrorData(MyWalletActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(MyWalletActivity.this);
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventMessage event) {
        if (event.isType("success")) {
            myblance.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBalance();
                    LogUtil.i("mylog", "重新请求");
                }
            }, 1500);
            loadBalance();
            LogUtil.i("mylog", "重新请求");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBusHelper.unregister(this);
    }
}
