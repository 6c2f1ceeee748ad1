/*
 * Shows one store order fetched from the server and lets the buyer pay for it, cancel it or
 * confirm receipt. onCreate binds the views, then initList reads the order id from the launching
 * intent, sets up a one-row list and calls loadOrderDetails. That call's response fills the row,
 * the status label, the bottom buttons and the time fields. Pay, cancel and confirm each send that
 * same id with the session's access token and user id; pay and confirm reload the details on
 * success, while cancel closes the screen. orderDetailsEntity holds the last good response and
 * gates the pay button until it arrives.
 */
package com.sk.weichat.ui.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.bean.store.OrderDetailsEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.view.recyclerview.DrawableItemDecoration;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_syTime)
    TextView tv_syTime;
    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;
    @BindView(R.id.tv_createTime)
    TextView tv_createTime;
    @BindView(R.id.tv_payTime)
    TextView tv_payTime;
    @BindView(R.id.tv_fahuoTime)
    TextView tv_fahuoTime;
    @BindView(R.id.tv_makeTime)
    TextView tv_makeTime;
    @BindView(R.id.ll_payTime)
    LinearLayout ll_payTime;
    @BindView(R.id.ll_fahuoTime)
    LinearLayout ll_fahuoTime;
    @BindView(R.id.ll_makeTime)
    LinearLayout ll_makeTime;
    @BindView(R.id.ll_tuikuangTime)
    LinearLayout ll_tuikuangTime;
    @BindView(R.id.tv_hint_pay)
    TextView tv_hint_pay;
    @BindView(R.id.tv_tuikuangTime)
    TextView tv_tuikuangTime;
    @BindView(R.id.rl_buttom)
    ConstraintLayout rl_button;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_link)
    TextView tv_link;
    /**
     * Adapter over dataList, which holds at most the one order that the last successful load
     * returned.
     */
    BaseRecyclerAdapter<OrderDetailsEntity.DataBean> adapter;
    ArrayList<OrderDetailsEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Last successful response: null until the first load succeeds, and pay() checks for that
     * before reading it.
     */
    OrderDetailsEntity orderDetailsEntity;
    DecimalFormat decimalFormat;
    @BindView(R.id.tv_fahuo_hint)
    TextView tv_fahuo_hint;
    @BindView(R.id.tv_wcsj_hint)
    TextView tv_wcsj_hint;
    int type = 0;
    String orderAllId = "";
    String orderId = "";
    String orderSerial = "";
    int status = 0;
    int count = 0;
    boolean enabled = false;
    String title = "";
    String message = "";
    String text = "";
    String name = "";
    String servicePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_details);
        ButterKnife.bind(this);
        initView();
        initList();
        // Formats with at most two decimals and no trailing zeros, so 20.50 prints as "20.5" and
        // 25.00 as "25". It can be created after initList because rows are bound only once the
        // load's response has added the order to dataList.
        decimalFormat = new DecimalFormat("#########.##");
    }

    private void initView() {
        // 初始化顶部工具栏
        getSupportActionBar().hide();
        // The custom title bar's back control closes this screen.
        findViewById(R.id.tv_trading_center).setOnClickListener(v -> finish());
    }

    public void initList() {
        // type and status fall back to 1 and 0 when the caller leaves them out; orderId has no
        // fallback and is null if the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        status = getIntent().getIntExtra("status", 0);
        orderAllId = getIntent().getStringExtra("order_all_id");
        orderId = getIntent().getStringExtra("order_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DrawableItemDecoration(getResources(), R.color.view_line, R.dimen.dp10, 1));
        // Binds the order's single row: shop contact and address, goods image, unit price,
        // quantity and the money totals.
        adapter = new BaseRecyclerAdapter<OrderDetailsEntity.DataBean>(this, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, OrderDetailsEntity.DataBean dataBean, int position) {
                holder.setText(R.id.tv_shopName, dataBean.getName());
                holder.setText(R.id.tv_phone, dataBean.getPhone());
                // The address parts are joined in province, city, district, street order with no
                // separator between them.
                holder.setText(R.id.tv_address, dataBean.getProvince() + dataBean.getCity() + dataBean.getDistrict() + dataBean.getAddress());
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.iv_good_img);
                draweeView.setImageURI(dataBean.getImage());
                holder.setText(R.id.tv_place, "￥" + dataBean.getPrice());
                holder.setText(R.id.tv_totalNum, "x" + dataBean.getQuantity());
                // The goods subtotal is the paid amount minus the delivery fee, so an amount of
                // 105.5 with a fee of 5 shows "￥100.5". The other money fields print their raw
                // values without decimalFormat.
                holder.setText(R.id.tv_total_price, "￥" + decimalFormat.format(dataBean.getAmount() - dataBean.getDeliveryFee()));
                holder.setText(R.id.tv_sf_price, "￥" + dataBean.getAmount());
                holder.setText(R.id.tv_yunfei_price, "￥" + dataBean.getDeliveryFee());
                holder.setText(R.id.tv_name, dataBean.getGoodsName());
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_store_order_details;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setAnimationDone(true);
        // The first load starts only after the adapter is attached, so its response always has an
        // adapter to fill.
        loadOrderDetails();
    }

    public void loadOrderDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // Concatenating with "" turns a missing id into the text "null"; the pay, cancel and
        // confirm requests put orderId in as it is.
        params.put("id", orderId + "");
        HttpUtils.get().url(coreManager.getConfig().orderDetailsUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String s) {
                OrderDetailsEntity entity = JSON.parseObject(s, OrderDetailsEntity.class);
                // A refused request (e.g. an expired session) has no order: the screen keeps
                // what it shows.
                if (entity.getResultCode() != 1) {
                    ToastUtils.showError(entity.getResultMsg());
                    return;
                }
                orderDetailsEntity = entity;
                // Replacing the list instead of appending to it keeps it at one row across the
                // reloads that follow pay or confirm.
                dataList.clear();
                dataList.add(orderDetailsEntity.getData());
                adapter.setData(dataList);
                // Statuses: -1 cancelled, 0 awaiting payment, 1 awaiting shipment, 2 shipped, 3
                // completed. Only 0 and 2 keep the bottom bar. With 2, cancel is dropped and the
                // pay button is relabelled confirm receipt, which pay() routes by the same status.
                // A status outside these leaves the label unchanged, and nothing here makes a
                // hidden view visible again.
                switch (orderDetailsEntity.getData().getStatus()) {
                    case -1:
                        tv_status.setText("已取消");
                        rl_button.setVisibility(View.GONE);
                        break;
                    case 0:
                        tv_status.setText("待付款");
                        break;
                    case 1:
                        tv_status.setText("待发货");
                        rl_button.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_status.setText("已发货");
                        tv_cancel.setVisibility(View.GONE);
                        tv_pay.setText("确认收货");
                        break;
                    case 3:
                        tv_status.setText("已完成");
                        rl_button.setVisibility(View.GONE);
                        break;
                }
                // The order number shown comes from the response, not from the intent's orderId.
                tv_bianhao.setText("" + orderDetailsEntity.getData().getOrderId());
                tv_createTime.setText(formatTime(orderDetailsEntity.getData().getCreateTime()));
                // Times arrive as strings of whole seconds, and "0" means that step has not
                // happened yet, so its label and value are hidden, and shown again once a reload
                // brings the time. A non-numeric or null string makes Integer.valueOf throw.
                if (Integer.valueOf(orderDetailsEntity.getData().getPayTime()) == 0) {
                    tv_hint_pay.setVisibility(View.GONE);
                    tv_payTime.setVisibility(View.GONE);
                } else {
                    tv_hint_pay.setVisibility(View.VISIBLE);
                    tv_payTime.setVisibility(View.VISIBLE);
                }
                if (Integer.valueOf(orderDetailsEntity.getData().getDeliveryTime()) == 0) {
                    tv_fahuoTime.setVisibility(View.GONE);
                    tv_fahuo_hint.setVisibility(View.GONE);
                } else {
                    tv_fahuoTime.setVisibility(View.VISIBLE);
                    tv_fahuo_hint.setVisibility(View.VISIBLE);
                }
                if (Integer.valueOf(orderDetailsEntity.getData().getFinishTime()) == 0) {
                    tv_wcsj_hint.setVisibility(View.GONE);
                    tv_makeTime.setVisibility(View.GONE);
                } else {
                    tv_wcsj_hint.setVisibility(View.VISIBLE);
                    tv_makeTime.setVisibility(View.VISIBLE);
                }
                // The text is set even when its field is hidden; a "0" then formats to time zero,
                // but it is not seen.
                tv_payTime.setText(formatTime(orderDetailsEntity.getData().getPayTime()));
                tv_fahuoTime.setText(formatTime(orderDetailsEntity.getData().getDeliveryTime()));
                tv_makeTime.setText(formatTime(orderDetailsEntity.getData().getFinishTime()));

            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure only shows a toast, so the screen keeps what it already shows.
                ToastUtils.showNetError(OrderDetailsActivity.this);
            }
        });
    }

    @OnClick(R.id.tv_link)
    public void link() {
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Asks before cancelling, and only the positive button calls cancelOrder. This works
        // before the details have loaded because the request uses the intent's orderId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否取消订单");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder();
            }
        });
        builder.show();
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        // Nothing to pay or confirm until the order has loaded.
        if (orderDetailsEntity == null) {
            return;
        }
        // Status 2 means the button reads confirm receipt, so the tap asks before calling
        // confirmReceipt.
        if (orderDetailsEntity.getData().getStatus() == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确认收货");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    confirmReceipt();
                }
            });
            builder.show();
        } else {
            // An unpaid order is paid as it is: orderId stays this order's id.
            showPayDialog();
        }

    }

    /**
     * 确认收货
     */
    public void confirmReceipt() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("id", orderId);
        HttpUtils.get().url(coreManager.getConfig().confirmReceiptUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String s) {
                BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                if (baseEntity.getResultCode() == 1) {
                    // The field is set to completed, and the reload then sets the label to
                    // completed and hides the bottom bar. tv_pay is hidden at once so it can't be
                    // tapped again while that reload is pending.
                    status = 3;
                    loadOrderDetails();
                    ToastUtils.showToast("确认收货成功");
                    tv_pay.setVisibility(View.GONE);
                    // Broadcasts "shuaxin" through EventBusHelper so screens that listen for it
                    // can react to the changed order.
                    EventBusHelper.post(new EventBusHelper.EventMessage("shuaxin"));
                } else {
                    ToastUtils.showError(baseEntity.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showNetError(OrderDetailsActivity.this);
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("id", orderId);
        HttpUtils.get().url(coreManager.getConfig().cancelOrderUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String s) {
                BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                if (baseEntity.getResultCode() == 1) {
                    // finish() does not end this method, so the toast and the event still go out
                    // while the screen closes.
                    finish();
                    ToastUtils.showToast("取消成功");
                    EventBusHelper.post(new EventBusHelper.EventMessage("shuaxin"));
                } else {
                    ToastUtils.showError(baseEntity.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showNetError(OrderDetailsActivity.this);
            }
        });
    }

    public void showPayDialog() {
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(this);
        // Shows the full paid amount, which includes the delivery fee, since the row's subtotal is
        // this amount minus the fee.
        payPasswordDialog.setAmount(orderDetailsEntity.getData().getAmount() + "");
        payPasswordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String payPassword) {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                params.put("userId", coreManager.getSelf().getUserId());
                params.put("id", orderId);
                // The password goes into the request only as EncryptUtils.encrypt output, never as
                // typed.
                params.put("payPassword", EncryptUtils.encrypt(payPassword));
                HttpUtils.get().url(coreManager.getConfig().payOrderUrl).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                        if (baseEntity.getResultCode() == 1) {
                            ToastUtils.showToast("支付成功");
                            // If the server now reports status 1, the reload shows awaiting
                            // shipment and hides the bottom bar.
                            status = 1;
                            loadOrderDetails();
                        } else {
                            ToastUtils.showError(baseEntity.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(OrderDetailsActivity.this);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog; no request is sent.
                payPasswordDialog.dismiss();
            }
        });
        payPasswordDialog.show();
    }

    @OnClick(R.id.tv_link)
    public void service() {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
        startActivity(dialIntent);
    }

    /**
     * 把具体秒数（String类型）转化为时间格式
     *
     * @param milliSecond 秒数（String类型）
     * @return yyyy-MM-dd HH:mm:ss方式的时间格式(String类型)
     */
    public static String formatTime(String milliSecond) {
        // Integer.valueOf throws NumberFormatException on null or non-numeric text, so every
        // caller must pass a string of digits.
        int seconds = Integer.valueOf(milliSecond);
        // The long literal 1000l makes the product a long, so "2000000000" becomes 2000000000000
        // ms instead of overflowing int. The output uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000l));
    }
}
