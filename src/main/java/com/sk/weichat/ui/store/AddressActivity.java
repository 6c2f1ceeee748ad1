/*
 * Lists the signed-in user's delivery addresses in a scrolling list and lets the user make one the
 * default, edit it, delete it or add a new one. loadAddresses fetches the whole list from the
 * server and refills the one shared addressList that backs the adapter. Each row's tick, edit and
 * delete taps start their own requests, and the tick and delete replies trigger a reload. Ticking
 * a row also remembers that address, caches it under "address", and has back() hand it to the
 * order screen over EventBus before closing. The EventBus registration lasts from onCreate to
 * onDestroy, so an "add_address" message reloads the list.
 */
package com.sk.weichat.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.AddressListEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.CacheUtils;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.view.exception.EmptyViewFactory;
import com.sk.weichat.view.exception.EmptyViewHelper;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.view.recyclerview.DrawableItemDecoration;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class AddressActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    EmptyViewHelper emptyView;
    BaseRecyclerAdapter<AddressListEntity.DataBean.PageDataBean> adapter;
    /**
     * The one list object the adapter shows; loadAddresses empties and refills it in place rather
     * than replacing it.
     */
    ArrayList<AddressListEntity.DataBean.PageDataBean> addressList = new ArrayList<>();
    /**
     * Kept so the HTTP callbacks, where this is the callback object, can still pass the screen to
     * ToastUtils.
     */
    Activity activity = this;
    /**
     * Stays null unless a tv_check was tapped on this screen; back() posts it only then.
     */
    AddressListEntity.DataBean.PageDataBean selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Registered before the list is built so an "add_address" message that arrives while this
        // screen is alive reloads it; onDestroy removes the registration.
        EventBusHelper.register(this);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        getSupportActionBar().hide();
    }

    @OnClick(R.id.tv_trading_center)
    public void back() {
        LogUtil.i("mylog", "back");
        // ConfirmOrderActivity listens for type "address" and takes item 0 of this message as its
        // delivery address; with nothing ticked it keeps the one it has.
        if (selectedAddress != null) {
            EventBusHelper.post(new EventBusHelper.EventMessage("address",selectedAddress));
        }
        finish();
    }

    public void initViews() {
        emptyView = new EmptyViewHelper(smartRefreshLayout, new EmptyViewFactory(this)) {
            @Override
            protected int getEmptyLayoutId() {
                return R.layout.empty_address;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Both gestures are switched off, so the two listeners set just above are not fired by
        // pulling or scrolling while these stay false.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a separator between rows using the view_line colour and dp10 size.
        recyclerView.addItemDecoration(new DrawableItemDecoration(getResources(), R.color.view_line, R.dimen.dp10, 1));

        adapter = new BaseRecyclerAdapter<AddressListEntity.DataBean.PageDataBean>(this, addressList) {
            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_address;
            }


            @Override
            protected void convert(BaseViewHolder holder, final AddressListEntity.DataBean.PageDataBean bean, final int position) {

                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_phone, bean.getPhone());
                // The four parts are joined with no separator, so province "A", city "B", district
                // "C" and address "12 Road" show as "ABC12 Road".
                holder.setText(R.id.tv_address, bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress());
                TextView textView = (TextView) holder.getView(R.id.tv_check);
                // The tick mirrors the server's default flag, so after a reload only rows with
                // isDefault 1 look selected.
                if (bean.getIsDefault() == 1) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                holder.setOnClickListener(R.id.tv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap on the tick does three things: it keeps the row for back(), caches
                        // it for the order screen's onResume, and asks the server to make it the
                        // default.
                        selectedAddress = bean;
                        CacheUtils.put("address", bean);//把当前选择的地址缓存本地 退出页面时从这里读取
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", coreManager.getSelfStatus().accessToken);
                        params.put("userId", coreManager.getSelf().getUserId());
                        params.put("id", bean.getId());//地址id
                        params.put("name", bean.getName());
                        params.put("phone", bean.getPhone());
                        // Every field is resent from the row as loaded, so the update only changes
                        // isDefault, set to "1" below.
                        params.put("provinceId", bean.getProvinceId() + "");
                        params.put("cityId", bean.getCityId() + "");
                        params.put("districtId", bean.getDistrictId() + "");
                        params.put("province", bean.getProvince() );
                        params.put("city", bean.getCity());
                        params.put("district", bean.getDistrict());
                        params.put("address", bean.getAddress());
                        params.put("isDefault", "1");
                        HttpUtils.post().url(coreManager.getConfig().addressUpdateUrl)
                                .params(params)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String json) {
                                        // The reply body is not read; any reply reloads the list
                                        // so the ticks follow whichever row the server now holds
                                        // as default.
                                        loadAddresses(false);
                                    }

                                    @Override
                                    public void onError(Call request, Exception e) {
                                        // On a network error the tapped row still stays in
                                        // selectedAddress and in the cache, so back() will still
                                        // post it.
                                        ToastUtils.showError("网络异常");
                                    }
                                });
                    }
                });
                //编辑地址
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        // The edit screen gets the row at the bound position under "data"; the add
                        // button below opens the same screen with no extra.
                        intent.putExtra("data", addressList.get(position));
                        startActivity(intent);
                    }
                });
                //删除地址
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", coreManager.getSelfStatus().accessToken);
                        params.put("userId", coreManager.getSelf().getUserId());
                        // Only the id is needed to delete; the access token and user id go with
                        // every request in this class.
                        params.put("id", bean.getId());//地址id
                        HttpUtils.post().url(coreManager.getConfig().addressDeleteUrl)
                                .params(params)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String json) {
                                        //重新加载列表
                                        ToastUtils.showToast("删除成功");
                                        // The reply is not parsed; the success toast is shown and
                                        // the list is fetched again for any reply.
                                        loadAddresses(true);
                                    }

                                    @Override
                                    public void onError(Call request, Exception e) {
                                        ToastUtils.showNetError(activity);
                                    }
                                });
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
        // Marks item animation as already done so rows are not animated in.
        adapter.setAnimationDone(true);
        // First load, made once the adapter is attached so the reply has a view to fill.
        loadAddresses(true);
    }

    public void loadAddresses(boolean fromLocal) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("pageSize", 1000 + "");//获取该用户所有的地址
        // With a page size of 1000 and page 1, a single request returns up to the first 1000
        // addresses.
        params.put("pageIndex", 1 + "");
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
                        // Cleared only after a success reply, so a refused request leaves the list
                        // shown as it was.
                        addressList.clear();
                        addressList.addAll(entity.getData().getPageData());
                        adapter.setData(addressList);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        ToastUtils.showNetError(activity);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reloads the full list; the sibling onLoadMore above does nothing.
        loadAddresses(false);
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.tv_add)
    public void address(View view) {
        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
        startActivity(intent);
    }


    /**
     * EventBus 接收方法 此方法必须为public
     */
    @Subscribe
    public void onEventMainThread(EventBusHelper.EventMessage msg) {
        // Any other message type is ignored here.
        if (msg.isType("add_address")) {
            loadAddresses(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a closed screen gets no more messages.
        EventBusHelper.unregister(this);
    }

}
