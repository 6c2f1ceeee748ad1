/*
 * Lists the signed-in user's bank cards from the server, lets the user unbind a card after
 * confirming, and opens BankAddActivity to add one. onCreate binds the views and reads the
 * "xuanzhe" extra into pickMode. It then builds the adapter, and initAdapter itself calls
 * loadBankList, which refills the shared bankCards list the adapter was built on. In pick mode
 * only type-1 cards are listed, the add row is hidden, and tapping a card opens QuXianActivity
 * with that card's id. An EventBus "add" message reloads the list; the subscription lasts from
 * onCreate to onDestroy.
 */
package com.sk.weichat.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sk.weichat.R;
import com.sk.weichat.bean.BaseEntity;
import com.sk.weichat.bean.my.BankListEntity;
import com.sk.weichat.helper.LoadingDialogUtil;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.me.redpacket.QuXianActivity;
import com.sk.weichat.util.EventBusHelper;
import com.sk.weichat.util.ToastUtils;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class MyBankActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rebuilt by every initAdapter call, which also happens after each successful delete.
     */
    BaseRecyclerAdapter<BankListEntity.DataBean.PageDataBean> adapter;

    @BindView(R.id.ll_add_cart)
    LinearLayout ll_add_cart;

    /**
     * Backing list handed to the adapter; loadBankList clears and refills it, and a delete removes
     * an entry by row position.
     */
    ArrayList<BankListEntity.DataBean.PageDataBean> bankCards = new ArrayList<>();

    // 选择模式：点击银行卡后返回提现页面
    boolean pickMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
        ButterKnife.bind(this);
        initView();
        initAdapter();
        // Registered only after initAdapter, so an "add" event that calls loadBankList finds the
        // adapter already set.
        EventBusHelper.register(this);
    }

    private void initView() {
        // The action bar is hidden; the back button and the title come from views in the layout
        // instead.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        TextView tv_title_center = findViewById(R.id.tv_title_center);

        // A missing extra gives false, so the screen opens in the normal list mode.
        pickMode = getIntent().getBooleanExtra("xuanzhe", false);
        if (pickMode) {
            tv_title_center.setText("请选择银行卡");
            // INVISIBLE hides the add row but keeps its space in the layout, unlike GONE.
            ll_add_cart.setVisibility(View.INVISIBLE);
        } else {
            tv_title_center.setText("我的银行卡");
        }
    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<BankListEntity.DataBean.PageDataBean>(MyBankActivity.this, bankCards) {
            @Override
            protected void convert(BaseViewHolder holder, BankListEntity.DataBean.PageDataBean bean, int position) {
                // The fallback label is picked only when the bank name is empty: type 1 shows 银行卡
                // and any other type shows 信用卡. For example, type 2 with an empty name shows 信用卡.
                if (bean.getType() == 1) {
                    if (TextUtils.isEmpty(bean.getBank())) {
                        holder.setText(R.id.tv_bankName, "银行卡");
                    } else {
                        holder.setText(R.id.tv_bankName, bean.getBank());
                    }
                } else {
                    if (TextUtils.isEmpty(bean.getBank())) {
                        holder.setText(R.id.tv_bankName, "信用卡");
                    } else {
                        holder.setText(R.id.tv_bankName, bean.getBank());
                    }
                }
                holder.setText(R.id.tv_kahao, bean.getIdcard());
                // Each bound row gets its own listener, which captures that row's bean and
                // position for the delete request.
                holder.setOnClickListener(R.id.iv_jiebang, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyBankActivity.this);
                        builder.setMessage("是否确定解绑银行卡");
                        builder.setTitle("提示");
                        // The cancel button has no action of its own; the dialog simply closes.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request carries the access token, the user id and the
                                // card id.
                                Map<String, String> paramsM = new HashMap<>();
                                paramsM.put("access_token", coreManager.getSelfStatus().accessToken);
                                paramsM.put("userId", coreManager.getSelf().getUserId());
                                paramsM.put("id", bean.getId());
                                com.valratro.xuanhttplibrary.okhttp.HttpUtils.post().url(coreManager.getConfig().BANK_DELETE)
                                        .params(paramsM).build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onResponse(String result) {
                                                LoadingDialogUtil.dismiss();
                                                BaseEntity mr = com.alibaba.fastjson.JSON.parseObject(result, BaseEntity.class);
                                                // Only resultCode 1 counts as success; any other
                                                // code leaves the list as it is and shows no
                                                // message.
                                                if (mr.getResultCode() == 1) {
                                                    // Removes the row at the position captured when it
                                                    // was bound. initAdapter then builds a new adapter
                                                    // and fetches the list from the server again.
                                                    bankCards.remove(position);
                                                    initAdapter();
                                                    ToastUtils.showToast(mr.getResultMsg());
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                LoadingDialogUtil.dismiss();
                                                ToastUtils.showNetError(MyBankActivity.this);
                                            }
                                        });
                            }
                        });

                        builder.show();
                    }
                });
                // A tap on the whole row does something only in pick mode. finish() means going
                // back from QuXianActivity does not return to this list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickMode) {
                            Intent intent = new Intent(MyBankActivity.this, QuXianActivity.class);
                            intent.putExtra("id", bean.getId());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_bank_list;
            }
        };
        // loadBankList runs after setAdapter, so the adapter field is set before any response can
        // reach setData.
        recyclerView.setAdapter(adapter);

        // 接口数据填充
        loadBankList();
    }

    public void loadBankList() {
        // The loading dialog is dismissed in both the success and the error callback.
        LoadingDialogUtil.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());

        com.valratro.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().bankCardListUrl)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        LoadingDialogUtil.dismiss();
                        BankListEntity mr = com.alibaba.fastjson.JSON.parseObject(response, BankListEntity.class);
                        Log.i("mylog", "y" + response);
                        // For a resultCode other than 1, bankCards is not cleared and the old rows
                        // stay on screen.
                        if (mr.getResultCode() == 1) {
                            bankCards.clear();
                            // Filtering example: page data with types [1, 2, 1] gives two rows in
                            // pick mode and three otherwise.
                            if (pickMode) {
                                // 选择模式下只显示借记卡
                                for (int i = 0; i < mr.getData().getPageData().size(); i++) {
                                    if (mr.getData().getPageData().get(i).getType() == 1) {
                                        bankCards.add(mr.getData().getPageData().get(i));
                                    }
                                }

                            } else {
                                bankCards.addAll(mr.getData().getPageData());
                            }
                            // The adapter is passed the same bankCards instance it was created
                            // with, after the list has been refilled.
                            adapter.setData(bankCards);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingDialogUtil.dismiss();
                        ToastUtils.showNetError(MyBankActivity.this);
                    }
                });
    }

    /**
     * ButterKnife wires this click to the add row during bind in onCreate.
     */
    @OnClick({R.id.ll_add_cart})
    public void addCard(View view) {
        startActivity(new Intent(this, BankAddActivity.class));
    }

    /**
     * Any message type other than "add" is ignored. A card added in BankAddActivity therefore
     * shows up here once it posts that type.
     */
    @Subscribe
    public void onEventMainThread(EventBusHelper.EventMessage message) {
        if (message.isType("add")) {
            loadBankList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBusHelper.unregister(this);
    }
}
