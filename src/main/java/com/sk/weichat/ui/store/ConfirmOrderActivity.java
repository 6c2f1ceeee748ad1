/*
 * Shows one goods item and one delivery address for confirmation, creates the order on the server,
 * then takes the pay password. The goods, quantity and first address come from the starting
 * intent; a tap on the row opens AddressActivity, and the choice comes back both through an
 * "address" EventBus message and the "address" cache read in onResume. The adapter's convert works
 * out totalPrice, which the pay dialog later shows as the amount. orderCreated and orderId make a
 * second checkout tap reuse the order already made, and every exit after creation goes to
 * OrderDetailsActivity with status 0 (unpaid) or 1 (paid).
 */
package com.sk.weichat.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.bean.store.AddressListEntity;
import com.sk.weichat.bean.store.GoodsDetailsEntity;
import com.sk.weichat.bean.store.XDDEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.CacheUtils;
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.log.LogUtils;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * 确认下单页面
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_jiesuan)
    TextView tvJiesuan;
    BaseRecyclerAdapter<AddressListEntity.DataBean.PageDataBean> adapter;
    ArrayList<AddressListEntity.DataBean.PageDataBean> addressList = new ArrayList<>();
    /**
     * The address sent with the order; replaced by onResume and by "address" messages, and always
     * the same object as the list's only item after them.
     */
    AddressListEntity.DataBean.PageDataBean address;
    GoodsDetailsEntity goodsDetails;
    /**
     * From the "num" extra, 0 if absent; it multiplies the unit price and is sent as the order
     * quantity.
     */
    int quantity = 0;
    /**
     * Set each time the row is bound, so it holds the price last shown; showPayDialog reads it.
     */
    float totalPrice = 0;
    DecimalFormat priceFormat;
    /**
     * Becomes true after the server accepts the order, and then stays true for this screen.
     */
    boolean orderCreated = false;
    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        initTitleBar();
        initViews();
        // The pattern drops trailing zeros and keeps at most two decimals, so 30 shows as "30" and
        // 12.3 as "12.3"; convert only runs when the list lays out after onCreate, by which time
        // this is set.
        priceFormat = new DecimalFormat("#########.##");
    }

    private void initTitleBar() {
        getSupportActionBar().hide();
        findViewById(R.id.tv_trading_center).setOnClickListener(this);
    }

    public void initViews() {
        goodsDetails = (GoodsDetailsEntity) getIntent().getSerializableExtra("goods");
        quantity = getIntent().getIntExtra("num", 0);
        address = (AddressListEntity.DataBean.PageDataBean) getIntent().getSerializableExtra("address");
        // The list holds exactly one item, the address, so convert runs once and shows the goods
        // and prices in that one row.
        addressList.add(address);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<AddressListEntity.DataBean.PageDataBean>(this, addressList) {
            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_store_order_details;
            }

            @Override
            protected void convert(BaseViewHolder holder, final AddressListEntity.DataBean.PageDataBean bean, final int position) {
                holder.setText(R.id.tv_shopName, bean.getName());
                holder.setText(R.id.tv_phone, bean.getPhone());
                holder.setText(R.id.tv_address, bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress());

                SimpleDraweeView iv_good_img = (SimpleDraweeView) holder.getView(R.id.iv_good_img);
                iv_good_img.setImageURI(goodsDetails.getData().getImage());//商品图片
                holder.setText(R.id.tv_name, goodsDetails.getData().getName());//商品名称
                holder.setText(R.id.tv_place, "￥" + goodsDetails.getData().getDiscountPrice());//优惠后的价格
                holder.setText(R.id.tv_totalNum, "x" + quantity);//数量

                holder.setText(R.id.tv_yunfei_price, "￥" + goodsDetails.getData().getDeliveryFee());//运费
                // Unit price times quantity plus delivery fee: a price of "12.5", quantity 2 and
                // fee 5 give 30, shown as "￥30" in the row, the real-paid cell and the bottom
                // total.
                totalPrice = Float.valueOf(goodsDetails.getData().getDiscountPrice()) * quantity + goodsDetails.getData().getDeliveryFee();
                holder.setText(R.id.tv_total_price, "￥" + priceFormat.format(totalPrice));//总价
                holder.setText(R.id.tv_sf_price, "￥" + priceFormat.format(totalPrice));//实付金额
                tvTotalPrice.setText("￥" + priceFormat.format(totalPrice));
                holder.setVisibility(R.id.iv_tb, View.VISIBLE);

                //选择地址
                holder.setOnClickListener(R.id.constrantLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice made there comes back through onEventMainThread and onResume,
                        // not as an activity result.
                        Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                        startActivity(intent);
                    }
                });
            }


        };
        recyclerview.setAdapter(adapter);

    }

    @OnClick(R.id.tv_jiesuan)
    public void jiesuan(View view) {
        //已经生成过订单
        if (orderCreated) {
            showPayDialog();//直接调起密码支付
        } else {
            //生成订单
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.getSelfStatus().accessToken);
            params.put("userId", coreManager.getSelf().getUserId());
            params.put("name", address.getName());
            params.put("phone", address.getPhone());
            params.put("province", address.getProvince());
            params.put("city", address.getCity());
            params.put("district", address.getDistrict());
            params.put("address", address.getAddress());
            params.put("goodsId", goodsDetails.getData().getId() + "");
            params.put("quantity", quantity + "");
            // Off until the reply, so a second tap can't create a second order.
            tvJiesuan.setEnabled(false);
            HttpUtils.post().url(coreManager.getConfig().orderCreateUrl)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String json) {
                            tvJiesuan.setEnabled(true);
                            XDDEntity result = JSON.parseObject(json, XDDEntity.class);
                            if (result.getResultCode() == 1) {
                                orderCreated = true;
                                // The server's order id is kept as text for the pay request and
                                // the order details screen.
                                orderId = result.getData().getId() + "";
                                showPayDialog();
                            } else {
                                ToastUtils.showError(result.getResultMsg());
                            }
                        }

                        @Override
                        public void onError(Call request, Exception e) {
                            tvJiesuan.setEnabled(true);
                            ToastUtils.showNetError(ConfirmOrderActivity.this);
                        }
                    });
        }
    }

    public void showPayDialog() {
        PayPasswordDialog dialog = new PayPasswordDialog(this);
        // Shows the same formatted total the screen shows, so it depends on the row having been
        // bound once.
        dialog.setAmount(priceFormat.format(totalPrice) + "");
        dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(final String password) {
                //验证密码
                Map<String, String> params = new HashMap<>();
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                params.put("userId", coreManager.getSelf().getUserId());
                params.put("id", orderId);
                // The password goes through EncryptUtils.encrypt before being sent with the order
                // id.
                params.put("payPassword", EncryptUtils.encrypt(password));
                HttpUtils.post().url(coreManager.getConfig().payOrderUrl)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String json) {
                                BaseEntity result = JSON.parseObject(json, BaseEntity.class);
                                if (result.getResultCode() == 1) {
                                    ToastUtils.showSuccess("支付成功");
                                    Intent intent = new Intent(ConfirmOrderActivity.this, OrderDetailsActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("order_id", orderId);//交易id
                                    intent.putExtra("status", 1);//已支付
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A refused payment, such as a wrong password, opens a fresh
                                    // dialog so the user can retry against the same order.
                                    showPayDialog();
                                    ToastUtils.showError(result.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Call request, Exception e) {

                                // A network error only shows a toast; the dialog is not reopened
                                // here, and a tap on checkout reopens it.
                                ToastUtils.showNetError(ConfirmOrderActivity.this);
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the order unpaid and moves to its details with status 0
                // instead of staying here.
                dialog.dismiss();
                Intent intent = new Intent(ConfirmOrderActivity.this, OrderDetailsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("order_id", orderId);//交易id
                intent.putExtra("status", 0);//0 未支付 1已支付
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Whatever is cached under "address" replaces the current address each time the screen
        // resumes, the first time included, so an address ticked in AddressActivity shows even
        // without the event.
        AddressListEntity.DataBean.PageDataBean tempAddress = (AddressListEntity.DataBean.PageDataBean) CacheUtils.get("address");
        if (tempAddress != null) {
            address = tempAddress;
            addressList.clear();
            addressList.add(tempAddress);
            adapter.setData(addressList);
        }
    }


    /**
     * EventBus 接收方法 此方法必须为public
     */
    @Subscribe
    public void onEventMainThread(EventBusHelper.EventMessage msg) {
        if (msg.isType("address")) {
            LogUtils.d("mylog", "address");
            // Takes the first item of the message as the new address and rebuilds the one-item
            // list, which rebinds the row and recomputes totalPrice.
            address = (AddressListEntity.DataBean.PageDataBean) msg.getItem(0);
            addressList.clear();
            addressList.add(address);
            adapter.setData(addressList);
        }
        // Logs for every message, whatever its type.
        LogUtils.d("mylog", "address");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The back button: after an order exists it goes to that order's details as unpaid; before
        // that it just closes.
        if (orderCreated) {
            Intent intent = new Intent(ConfirmOrderActivity.this, OrderDetailsActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("order_id", orderId);//交易id
            intent.putExtra("status", 0);//0 未支付 1已支付
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
