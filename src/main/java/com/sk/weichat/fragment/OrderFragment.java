/*
 * Shows the user's store orders as a paged, pull-to-refresh list filtered by a status taken from
 * the fragment arguments, and lets each row be cancelled, paid or marked received. initViews wires
 * the refresh layout, builds the adapter over the shared orders list, reads the status and fetches
 * the first page through loadOrders. pageIndex is shared state: refresh, a successful action and
 * the "shuaxin" event reset it to 1, load-more raises it, and a failed later page steps it back. A
 * row button stores orderId (and payAmount for payment) before calling cancelOrder, confirmReceipt
 * or the pay-password dialog, which all read those fields.
 */
package com.sk.weichat.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.bean.store.OrderEntity;
import com.sk.weichat.ui.base.EasyFragment;
import com.sk.weichat.ui.store.OrderDetailsActivity;
import com.sk.weichat.ui.store.PayPasswordDialog;
import com.sk.weichat.util.EncryptUtils;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends EasyFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in initViews over the same orders list that loadOrders fills, so it must exist
     * before any load completes.
     */
    BaseRecyclerAdapter<OrderEntity.DataBean.PageDataBean> adapter;
    /**
     * Backing list shared with the adapter: page 1 replaces its contents, later pages append to
     * it.
     */
    ArrayList<OrderEntity.DataBean.PageDataBean> orders = new ArrayList<>();

    String keyword = "";
    /**
     * One-based page number sent to the server; page 1 means "start over".
     */
    int pageIndex = 1;
    String statusFilter = "";  // -1已取消、0待付款、1待收货、2已发货、3已完成
    /**
     * Set by a row's handler just before cancelOrder, confirmReceipt or startPayment runs, and
     * read again inside the request callbacks.
     */
    String orderId = "";
    /**
     * Amount of the order being paid, stored as text for display in the password dialog.
     */
    String payAmount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills smartRefreshLayout and recyclerView through OrderFragment_ViewBinding; initViews
        // dereferences both.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, boolean isViewCreated) {
        // Views and listeners are only set up once the view exists, since initViews touches bound
        // views.
        if (isViewCreated) {
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the fragment stops receiving "shuaxin"
        // reloads.
        EventBusHelper.unregister(this);
    }

    private void initViews() {
        // Registered here rather than in onCreate, so the unregister in onDestroy matches a
        // registration made only after the view was built.
        EventBusHelper.register(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<OrderEntity.DataBean.PageDataBean>(getActivity(), orders) {
            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_store_order;
            }

            @Override
            protected void convert(BaseViewHolder holder, final OrderEntity.DataBean.PageDataBean item, int position) {
                TextView cancelBtn = (TextView) holder.getView(R.id.tv_cancle);
                TextView payBtn = (TextView) holder.getView(R.id.tv_pay);

                // Only status 0 shows both buttons (cancel and pay); status 2 shows the pay button
                // relabelled for confirming receipt; -1, 1 and 3 hide both. Values outside -1 to 3
                // match no case.
                switch (item.getStatus()) {
                    case -1:
                        holder.setText(R.id.tv_status, "已取消");
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        break;
                    case 0:
                        holder.setText(R.id.tv_status, "待付款");
                        cancelBtn.setVisibility(View.VISIBLE);
                        payBtn.setVisibility(View.VISIBLE);
                        payBtn.setText(R.string.order_pay);
                        break;
                    case 1:
                        holder.setText(R.id.tv_status, "待收货");
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.setText(R.id.tv_status, "已发货");
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.VISIBLE);
                        payBtn.setText("确认收货");
                        break;
                    case 3:
                        holder.setText(R.id.tv_status, "已完成");
                        cancelBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        break;
                }

                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.sdv);
                draweeView.setImageURI(item.getImage());
                holder.setText(R.id.tv_name, item.getGoodsName());

                // For example price 12.5 and quantity 2 show "￥12.5" and "x2"; the total line uses
                // the server's amount rather than multiplying.
                holder.setText(R.id.tv_price, "￥" + item.getPrice());
                holder.setText(R.id.tv_goodNum, "x" + item.getQuantity());

                holder.setText(R.id.tv_num, "共" + item.getQuantity() + "件商品 合计：");
                holder.setText(R.id.tv_total_price, "￥" + item.getAmount());
                holder.setText(R.id.tv_ziti, "订单号:" + item.getOrderId());

                // Cancelling needs a confirmation; orderId is written only when the user confirms,
                // so backing out leaves it untouched.
                holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("是否取消订单");
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Must be set before cancelOrder, which sends this field as the
                                // order id.
                                orderId = item.getId();
                                cancelOrder();
                            }
                        });
                        dialog.show();
                    }
                });

                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pay button serves two roles: status 2 leads to a receipt
                        // confirmation, any other visible state (only status 0 shows it) starts
                        // payment.
                        if (item.getStatus() == 2) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setTitle("提示");
                            dialog.setMessage("是否确认收货");
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Must be set before confirmReceipt, which reads orderId.
                                    orderId = item.getId();
                                    confirmReceipt();
                                }
                            });
                            dialog.show();
                        } else {
                            startPayment(item);
                        }
                    }
                });

                // Tapping anywhere else on the row opens the details screen with type 2, the order
                // id and its current status.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("order_id", item.getId());
                        intent.putExtra("status", item.getStatus()); // 订单状态
                        getActivity().startActivity(intent);
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setAnimationDone(true);

        loadStatusArgument();

        // A status argument of -2 passes true for isShowLoading; every other value passes false.
        if (statusFilter.equals("-2")) {
            loadOrders(true);
        } else {
            loadOrders(false);
        }
    }

    private void loadStatusArgument() {
        // Bundle.getInt yields 0 when the key is absent, so a missing argument filters by "0"; a
        // value of 3 becomes "3".
        statusFilter = "" + getArguments().getInt("status");
    }

    /**
     * Requests one page of 20 orders for pageIndex and statusFilter, then merges it into orders
     * and updates the refresh layout's footer state.
     */
    public void loadOrders(final boolean isShowLoading) {
        Map<String, String> map = new HashMap();
        map.put("access_token", coreManager.getSelfStatus().accessToken);
        map.put("userId", coreManager.getSelf().getUserId());
        map.put("pageSize", "20");
        map.put("pageIndex", pageIndex + "");
        map.put("status", statusFilter);

        HttpUtils
                .get()
                .url(coreManager.getConfig().orderListUrl)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Parses the whole body as OrderEntity; resultCode 1 is the only accepted
                        // success.
                        OrderEntity orderEntity = JSON.parseObject(response, OrderEntity.class);
                        // A refused request (e.g. an expired session) has no page to show.
                        if (orderEntity.getResultCode() != 1) {
                            ToastUtils.showError(orderEntity.getResultMsg());
                            // Both finish calls are made because the request may have come from
                            // either a refresh or a load-more gesture.
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            return;
                        }

                        // Page 1 replaces the list, so a refresh or post-action reload does not
                        // stack duplicates on old rows.
                        if (pageIndex == 1) {
                            orders.clear();
                        }

                        orders.addAll(orderEntity.getData().getPageData());
                        adapter.setData(orders);

                        // With pageCount 3, page 3 disables further load-more; page 2 keeps it on.
                        // setNoMoreData(false) re-enables load-more after an earlier last page
                        // when a refresh starts over.
                        if (pageIndex >= orderEntity.getData().getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }

                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showNetError(MyApplication.getContext());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * Sends orderId to the confirm-receipt endpoint; on success reloads page 1 so the row's new
     * status shows, and posts "shuaxin" to the other subscribers.
     */
    public void confirmReceipt() {
        Map<String, String> map = new HashMap();
        map.put("access_token", coreManager.getSelfStatus().accessToken);
        map.put("userId", coreManager.getSelf().getUserId());
        map.put("id", orderId);
        HttpUtils
                .get()
                .url(coreManager.getConfig().confirmReceiptUrl)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                        if (baseEntity.getResultCode() == 1) { // 成功
                            // Reset before loadOrders so the reload replaces the list instead of
                            // appending.
                            pageIndex = 1;
                            loadOrders(false);
                            ToastUtils.showSuccess("确认收货成功");

                            // Posted to every registered subscriber, this fragment included, which
                            // then also reloads from page 1.
                            EventBusHelper.post(new EventBusHelper.EventMessage("shuaxin"));
                        } else {
                            ToastUtils.showError(baseEntity.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(MyApplication.getContext());
                    }
                });
    }

    /**
     * Same flow as confirmReceipt against the cancel endpoint: send orderId, reload page 1 on
     * success and post "shuaxin".
     */
    public void cancelOrder() {
        Map<String, String> map = new HashMap();
        map.put("access_token", coreManager.getSelfStatus().accessToken);
        map.put("userId", coreManager.getSelf().getUserId());
        map.put("id", orderId);
        HttpUtils
                .get()
                .url(coreManager.getConfig().cancelOrderUrl)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                        if (baseEntity.getResultCode() == 1) { // 成功
                            pageIndex = 1;
                            loadOrders(false);
                            ToastUtils.showSuccess("取消成功");

                            EventBusHelper.post(new EventBusHelper.EventMessage("shuaxin"));
                        } else {
                            ToastUtils.showError(baseEntity.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(MyApplication.getContext());
                    }
                });
    }

    /**
     * Stores the row's id and amount as text for showPayPasswordDialog, which uses both.
     */
    public void startPayment(OrderEntity.DataBean.PageDataBean item) {
        orderId = item.getId() + "";
        payAmount = item.getAmount() + "";

        showPayPasswordDialog();
    }

    /**
     * Shows a password dialog for payAmount; on entry the password goes through
     * EncryptUtils.encrypt and is sent with orderId to the pay endpoint.
     */
    public void showPayPasswordDialog() {
        final PayPasswordDialog passwordDialog = new PayPasswordDialog(getActivity());
        passwordDialog.setAmount(payAmount);
        passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                Map<String, String> map = new HashMap();
                map.put("access_token", coreManager.getSelfStatus().accessToken);
                map.put("userId", coreManager.getSelf().getUserId());
                map.put("id", orderId);
                // The plain password is never placed in the request; only the encrypted form is
                // sent as payPassword.
                map.put("payPassword", EncryptUtils.encrypt(password));
                HttpUtils
                        .get()
                        .url(coreManager.getConfig().payOrderUrl)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response) {

                                BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                                if (baseEntity.getResultCode() == 1) { // 成功
                                    // On success the list reloads from page 1 and the details
                                    // screen opens with status 1, the state a paid order moves to.
                                    pageIndex = 1;
                                    loadOrders(false);
                                    ToastUtils.showSuccess("支付成功");
                                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("order_id", orderId);
                                    intent.putExtra("status", 1); // 订单状态
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showError(baseEntity.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtils.showNetError(MyApplication.getContext());
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Only the cancel path dismisses the dialog here.
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventMessage message) {
        if (message.isType("shuaxin")) {
            pageIndex = 1;
            loadOrders(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always starts over from the first page.
        pageIndex = 1;
        loadOrders(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onError in loadOrders lowers it again so the next attempt
        // asks for the same page.
        pageIndex += 1;

        loadOrders(false);
    }
}
