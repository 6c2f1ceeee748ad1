/*
 * onCreate sets up a RecyclerView whose adapter draws from the records list, then loadRecords
 * fetches page 1 with 20 entries by GET from consumeRecordUrl. A good reply replaces the list's
 * contents and hands it back to the adapter; a refused reply, a reply without data or a network
 * error shows a toast and leaves the list as it was.
 */
package com.sk.weichat.ui.me.redpacket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.R;
import com.sk.weichat.bean.my.ConsumeRecordEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.ToastUtils;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The wallet records (零钱明细), newest first as the server sends them; the first 20 are shown.
 */
public class MyConsumeRecord extends BaseActivity {

    /**
     * The one list the adapter is built on and loadRecords refills, so it is cleared and filled in
     * place rather than replaced.
     */
    ArrayList<ConsumeRecordEntity.DataBean.PageDataBean> records = new ArrayList<>();
    BaseRecyclerAdapter<ConsumeRecordEntity.DataBean.PageDataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.wallet_records);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One formatter per screen, shared by every row; it formats in the device's default time
        // zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        adapter = new BaseRecyclerAdapter<ConsumeRecordEntity.DataBean.PageDataBean>(this, records) {
            @Override
            protected void convert(BaseViewHolder holder, ConsumeRecordEntity.DataBean.PageDataBean item, int position) {
                holder.setText(R.id.tv_desc, item.getDesc());
                holder.setText(R.id.tv_money, "¥" + item.getMoney());
                // getTime is taken as seconds and multiplied by 1000 to get the milliseconds Date
                // expects, e.g. 60 becomes 60000 ms.
                holder.setText(R.id.tv_time, dateFormat.format(new Date(item.getTime() * 1000)));
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_consume;
            }
        };
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("pageIndex", "1");
        // Only the first page of 20 is requested and nothing here asks for more, so older records
        // are not shown.
        params.put("pageSize", "20");
        HttpUtils.get().url(coreManager.getConfig().consumeRecordUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        ConsumeRecordEntity result = JSON.parseObject(json, ConsumeRecordEntity.class);
                        // getData is checked for null so a code-1 reply without data goes to the
                        // error toast instead of the list.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // Cleared before adding so a repeated load does not double the rows.
                            records.clear();
                            records.addAll(result.getData().getPageData());
                            adapter.setData(records);
                        } else {
                            ToastUtils.showErrorData(MyConsumeRecord.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(MyConsumeRecord.this);
                    }
                });
    }
}
