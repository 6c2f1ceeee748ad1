/*
 * Builds the dialog's views from the goods data, keeps the chosen quantity in num through the
 * minus and plus buttons, and on confirm fetches the user's addresses through coreManager before
 * leaving for the next screen. The address request uses the session's token and user ID. Its
 * response decides between the add-address screen and the order screen; the dialog is dismissed in
 * both cases but stays open when the server refuses or the network fails.
 */
package com.sk.weichat.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.AddressListEntity;
import com.sk.weichat.bean.store.GoodsDetailsEntity;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.ui.store.AddAddressActivity;
import com.sk.weichat.ui.store.ConfirmOrderActivity;
import com.sk.weichat.util.ToastUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Buys one goods item: the user picks a quantity from 1 to the stock, and confirming opens
 * ConfirmOrderActivity with the goods, the quantity and the user's default address (else the
 * first one). With no address yet it opens AddAddressActivity instead.
 */
public class BuyDialog extends Dialog {
    private Activity activity;
    private CoreManager coreManager;
    private GoodsDetailsEntity goods;
    /**
     * Starts at 1; minus never takes it below 1 and plus never above the stock, e.g. with stock 3
     * it runs 1, 2, 3 and further plus taps do nothing.
     */
    private int num = 1;

    public BuyDialog(Activity activity, GoodsDetailsEntity goods) {
        super(activity);
        this.activity = activity;
        // A CoreManager of its own supplies the token, user and URLs for the address request.
        this.coreManager = new CoreManager(activity);
        this.goods = goods;
    }

    public void showDialog() {
        // The details have not loaded yet.
        if (goods == null) {
            return;
        }
        GoodsDetailsEntity.DataBean data = goods.getData();
        setContentView(R.layout.dialog_buy);
        ((SimpleDraweeView) findViewById(R.id.sdv)).setImageURI(data.getImage());
        ((TextView) findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + data.getDiscountPrice());
        ((TextView) findViewById(R.id.tv_stock)).setText("库存" + data.getStock() + "件");
        TextView tvNum = findViewById(R.id.tv_num);
        // Pre-decrement so the shown text is the new value: at 2 a tap shows 1, at 1 the tap is
        // ignored.
        findViewById(R.id.tv_minus).setOnClickListener(v -> {
            if (num > 1) {
                tvNum.setText(String.valueOf(--num));
            }
        });
        findViewById(R.id.tv_plus).setOnClickListener(v -> {
            // Compared against the stock on each tap, so the quantity can't be raised past what is
            // in stock.
            if (num < data.getStock()) {
                tvNum.setText(String.valueOf(++num));
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> loadAddressAndBuy());
        show();
    }

    private void loadAddressAndBuy() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // Asks for a single page of up to 1000 addresses, so the default search below covers only
        // those.
        params.put("pageSize", "1000");
        params.put("pageIndex", "1");
        HttpUtils.post().url(coreManager.getConfig().addressListUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        AddressListEntity entity = JSON.parseObject(json, AddressListEntity.class);
                        // A refused request (e.g. an expired session) has no addresses.
                        if (entity.getResultCode() != 1) {
                            ToastUtils.showError(entity.getResultMsg());
                            return;
                        }
                        List<AddressListEntity.DataBean.PageDataBean> addresses = entity.getData().getPageData();
                        // Dismissed only after an accepted reply, so on a refusal or network error
                        // the user stays on the dialog and can confirm again.
                        dismiss();
                        if (addresses.isEmpty()) {
                            activity.startActivity(new Intent(activity, AddAddressActivity.class));
                            return;
                        }
                        // Falls back to the first address; the loop replaces it with the first one
                        // whose isDefault is 1 and stops there.
                        AddressListEntity.DataBean.PageDataBean address = addresses.get(0);
                        for (AddressListEntity.DataBean.PageDataBean a : addresses) {
                            if (a.getIsDefault() == 1) {
                                address = a;
                                break;
                            }
                        }
                        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                        // goods and address go in as extras, so their types must be Serializable
                        // or Parcelable for putExtra to accept them.
                        intent.putExtra("goods", goods);
                        intent.putExtra("num", num);
                        intent.putExtra("address", address);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure only shows a toast; num and the open dialog are
                        // kept.
                        ToastUtils.showNetError(activity);
                    }
                });
    }
}
