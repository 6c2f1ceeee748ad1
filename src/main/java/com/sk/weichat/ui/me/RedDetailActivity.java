/*
 * Shows the signed-in user's red packets for one month as a paged list, with the month's count and
 * total above it, switching between the packets sent and those received. setupList builds the list
 * and adapter and makes the first request for the sent tab. After that, the two tab labels, the
 * month title and the pull gestures all go through loadSentList or loadReceivedList. Those two
 * share the fields dateKey, pageIndex and redType and the single dataList, which is emptied when
 * page 1 comes back and appended to for later pages. Tapping a row fetches that packet's details
 * and opens RedDetailsActivity with them.
 */
package com.sk.weichat.ui.me;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.bean.my.RedEntity;
import com.sk.weichat.bean.redpacket.OpenRedpacket;
import com.sk.weichat.helper.LoadingDialogUtil;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.base.LoginUserHelper;
import com.sk.weichat.ui.me.redpacket.RedDetailsActivity;
import com.sk.weichat.util.ToastUtils;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.ObjectCallback;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;
import com.valratro.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Its views come from ButterKnife bindings, so onCreate must call ButterKnife.bind before any of
 * the bound fields is used.
 */
public class RedDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_fcd)
    TextView tv_fcd;
    @BindView(R.id.tv_lqd)
    TextView tv_lqd;
    @BindView(R.id.tv_zfc_num)
    TextView tv_num;
    @BindView(R.id.tv_zfc_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_zfc_hint)
    TextView tv_zfc_hint;
    /**
     * Draws each entry from dataList. It reads redType both when a row is bound and when it is
     * tapped, so the label and the id used follow whichever tab is showing at that moment.
     */
    BaseRecyclerAdapter<RedEntity.DataBeanX.DataBean> adapter;
    /**
     * One list serves both tabs. Switching tab or month only replaces its rows once page 1 of the
     * new request has arrived.
     */
    ArrayList<RedEntity.DataBeanX.DataBean> dataList = new ArrayList<>();
    Calendar calendar;
    /**
     * Calendar values: month is zero-based, so January is 0. Day only seeds the date picker.
     */
    int year, month, day;
    TextView titleView;
    SimpleDateFormat dateFormat;
    Date date;
    /**
     * Month key sent as strDate: the year followed by the two-digit month. setupList fills it in
     * before the first request.
     */
    String dateKey = "";
    /**
     * One-based page number sent with each request. Every tab, month or pull-down change resets it
     * to 1, load-more raises it, and a failed later page lowers it again.
     */
    int pageIndex = 1; //页面
    /**
     * 1 means the sent tab and 2 the received tab. It picks both the request URL and the row
     * label.
     */
    int redType = 1; //发出和领取红包

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_detail);
        // Binding must come before initViews and setupList, which both use the bound views.
        ButterKnife.bind(this);
        initViews();
        setupList();
    }

    private void initViews() {
        // The activity draws its own title bar, whose centre text also opens the month picker.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_title_center);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    public void setupList() {
        // Marks the sent tab as selected, to match redType's starting value of 1.
        tv_fcd.setSelected(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // For March, month is 2, so twoDigit(3) gives "03": the title reads the year, 年, 03, 月,
        // and dateKey becomes the year followed by 03.
        titleView.setText(year + "年" + twoDigit(month + 1) + "月");
        dateKey = year + twoDigit(month + 1);
        adapter = new BaseRecyclerAdapter<RedEntity.DataBeanX.DataBean>(this, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, RedEntity.DataBeanX.DataBean item, int position) {
                if (redType == 1) {
                    holder.setText(R.id.tv_type, "发出");
                } else {
                    holder.setText(R.id.tv_type, "领取");
                }
                holder.setText(R.id.tv_time, formatTime(item.getTime()));
                holder.setText(R.id.tv_jiner, "¥" + item.getMoney());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看发出的红包详情
                        if (redType == 1) {
                            // Sent rows are opened by their id, received rows by their redId
                            // field.
                            openRedpacket(item.getId());
                        } else {
                            //查看自己抢到的红包详情
                            openRedpacket(item.getRedId());
                        }

                    }
                });
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_red;
            }
        };
        recyclerView.setAdapter(adapter);
        // Pulling down reloads page 1 of the tab that is showing; the end of the list loads its
        // next page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            if (redType == 1) {
                loadSentList();
            } else {
                loadReceivedList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex += 1;
            if (redType == 1) {
                loadSentList();
            } else {
                loadReceivedList();
            }
        });
        // The first load always shows page 1 of the sent list for the current month.
        loadSentList();
    }

    @OnClick({R.id.tv_fcd, R.id.tv_lqd})
    public void OnItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fcd:
                tv_fcd.setSelected(true);
                tv_lqd.setSelected(false);
                // Changing tab restarts paging. The old tab's rows stay visible until page 1 of
                // the new list replaces them.
                pageIndex = 1;
                redType = 1;
                tv_zfc_hint.setText("当月发出");
                loadSentList();
                break;
            case R.id.tv_lqd:
                tv_fcd.setSelected(false);
                tv_lqd.setSelected(true);
                pageIndex = 1;
                redType = 2;
                tv_zfc_hint.setText("当月领取");
                loadReceivedList();
                break;
            default:

                break;

        }
    }

    public void showDatePicker() {
        // The dialog is seeded with the stored year, month and day, so it reopens on the last
        // chosen month.
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int y, int m, int d) {
                        year = y;
                        month = m;
                        day = d;
                        // Only year and month go into dateKey; the day is kept just to seed the
                        // picker next time.
                        dateKey = year + twoDigit(month + 1);
                        titleView.setText(year + "年" + twoDigit(month + 1) + "月");
                        if (redType == 1) {
                            // A new month always starts again from page 1 of the tab that is
                            // showing.
                            pageIndex = 1;
                            loadSentList();
                        } else {
                            pageIndex = 1;
                            loadReceivedList();
                        }
                    }
                },
                year, month, day) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // 只显示年、月选择器，隐藏日
                final LinearLayout mSpinners = findViewById(getContext().getResources()
                        .getIdentifier("android:id/pickers", null, null));
                if (mSpinners != null) {
                    final NumberPicker monthSpinner = findViewById(getContext().getResources()
                            .getIdentifier("android:id/month", null, null));
                    final NumberPicker yearSpinner = findViewById(getContext().getResources()
                            .getIdentifier("android:id/year", null, null));
                    // Re-adds the year spinner before the month spinner, so they read year then
                    // month.
                    mSpinners.removeAllViews();
                    if (yearSpinner != null) {
                        mSpinners.addView(yearSpinner);
                    }
                    if (monthSpinner != null) {
                        mSpinners.addView(monthSpinner);
                    }
                }
                final View dayLayout= findViewById(getContext().getResources()
                        .getIdentifier("android:id/day", null, null));
                if(dayLayout!=null){
                    // Hiding the day spinner leaves only year and month to choose.
                    dayLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateChanged(DatePicker dp, int y, int m, int d) {
                super.onDateChanged(dp, y, m, d);
                // Setting the prompt after super has run keeps it as the title, whatever super put
                // there.
                setTitle("请选择时间");
            }
        };
        dialog.setTitle("请选择时间");
        dialog.show();
    }

    public String twoDigit(int num) {
        // Pads single digits: 3 gives "03" and 12 stays "12".
        return num < 10 ? "0" + num : num + "";
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into whole seconds since the epoch, as text. A string
     * that does not parse yields null.
     */
    public String toTimestamp(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stimestmp = null;
        try {
            stimestmp = String.valueOf(sdf.parse(time).getTime() / 1000);
        } catch (ParseException e) {

        }
        return stimestmp;
    }

    /**
     * Takes seconds and formats month, day and time in the default time zone. The 1000L makes the
     * multiply run in long, because seconds times 1000 overflows an int past about 2.1 million
     * seconds.
     */
    public static String formatTime(int pTime) {
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm:ss");
        String time = sf.format(new Date(pTime * 1000L));
        return time;
    }

    /**
     * 发出的红包
     **/
    public void loadSentList() {
        // A loading dialog covers the screen until either callback dismisses it.
        LoadingDialogUtil.show(RedDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("strDate", dateKey);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        final String url = coreManager.getConfig().redSendListUrl;
        HttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        LoadingDialogUtil.dismiss();
                        RedEntity entity = JSON.parseObject(json, RedEntity.class);
                        Log.i("mylog", "data:" + entity.toString());
                        // Only resultCode 1 with a data block changes the list. Anything else
                        // leaves the rows as they were and shows an error toast.
                        if (entity.getResultCode() == 1 && null != entity.getData()) {
                            if (pageIndex == 1) {
                                // Page 1 replaces the rows, which is how a tab, month or pull-down
                                // change drops the old content. Later pages append.
                                dataList.clear();
                            }
                            tv_num.setText("共(" + entity.getData().getCount() + ")笔");
                            tv_jiner.setText("¥" + entity.getData().getTotal());
                            dataList.addAll(entity.getData().getData());
                            adapter.setData(dataList);
                            // Compares the rows held with the server's total count. With a count
                            // of 45 and pages of 20, sizes 20 and 40 keep load-more on, and 45
                            // turns it off.
                            if (dataList.size() >= entity.getData().getCount()) {
                                //没有加载的数据了（已经加载完了所有数据）
                                smartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                //上拉加载
                                smartRefreshLayout.setNoMoreData(false);
                            }

                        } else {
                            ToastUtils.showErrorData(RedDetailActivity.this);
                        }
                        // Both finish calls run on every outcome, so whichever gesture started the
                        // request has its spinner stopped.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingDialogUtil.dismiss();
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            // On page 1 the index stays at 1 and the rows already shown remain.
                            pageIndex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showNetError(context);
                    }

                });
    }
    /**领取的红包**/

    public void loadReceivedList() {
        // Follows loadSentList step for step and differs only in the URL. The same dataList,
        // counters and paging rules apply.
        LoadingDialogUtil.show(RedDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("strDate", dateKey);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        final String url = coreManager.getConfig().redReceiveListUrl;
        HttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String json) {
                        LoadingDialogUtil.dismiss();
                        RedEntity entity = JSON.parseObject(json, RedEntity.class);
                        Log.i("mylog", "data:" + entity.toString());
                        if (entity.getResultCode() == 1 && null != entity.getData()) {
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            tv_num.setText("共(" + entity.getData().getCount() + ")笔");
                            tv_jiner.setText("¥" + entity.getData().getTotal());
                            dataList.addAll(entity.getData().getData());
                            adapter.setData(dataList);
                            if (dataList.size() >= entity.getData().getCount()) {
                                //没有加载的数据了（已经加载完了所有数据）
                                smartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                //上拉加载
                                smartRefreshLayout.setNoMoreData(false);
                            }
                        } else {
                            ToastUtils.showErrorData(RedDetailActivity.this);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingDialogUtil.dismiss();
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showNetError(context);
                    }

                });
    }

    //查看红包详情
    public void openRedpacket(String id) {
        // Reads the token and config through LoginUserHelper instead of coreManager. No loading
        // dialog is shown for this request.
        String accessToken = LoginUserHelper.getSelfStatus(context).accessToken;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("id", id);
        HttpUtils.get()
                .url(LoginUserHelper.getConfig(context).redDetailUrl)
                .params(params)
                .build()
                .execute(new ObjectCallback<OpenRedpacket>(OpenRedpacket.class) {
                    @Override
                    public void onResponse(ObjectResult<OpenRedpacket> result) {
                        // Any response with data opens the detail screen, even when resultMsg is
                        // set. A non-empty message only sets timeOut to 1.
                        if (result.getData() != null) {
                            result.getResultCode();
                            OpenRedpacket openRedpacket = result.getData();
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(context, RedDetailsActivity.class);
                            bundle.putSerializable("openRedpacket", openRedpacket);
                            // Extras read by RedDetailsActivity: redAction 0, timeOut from the
                            // message check and isGroup always true.
                            bundle.putInt("redAction", 0);
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                bundle.putInt("timeOut", 1);
                            } else {
                                bundle.putInt("timeOut", 0);
                            }
                            bundle.putBoolean("isGroup", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Without data, the server's message is shown as the reason.
                            Toast.makeText(context, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(context);
                    }
                });
    }
}
