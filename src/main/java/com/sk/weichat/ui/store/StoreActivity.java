/*
 * Shows the store as one tab per product category loaded from the server. onCreate binds the views
 * and calls loadCategories. Its response names the tabs and gives the ViewPager an adapter that
 * creates a StoreFragment for each position, carrying that category's name and id. When the server
 * returns no categories, the iv_chongxing view is shown instead. The tv_top control posts a "top"
 * event through EventBusHelper for listeners elsewhere.
 */
package com.sk.weichat.ui.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePagerAdapter;
import com.sk.weichat.bean.store.CategoryListEntity;
import com.sk.weichat.fragment.StoreFragment;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.iv_chongxing)
    ImageView iv_chongxing;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    boolean loaded = false;
    int pageIndex = 1;
    ArrayList<String> categoryNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        // 初始化顶部工具栏
        getSupportActionBar().hide();
        findViewById(R.id.tv_trading_center).setOnClickListener(v -> finish());
    }

    public void initData() {
        loadCategories();
    }

    @OnClick(R.id.tv_top)
    public void top() {
        // Only the event is sent; any scrolling is left to whoever subscribes to it.
        EventBusHelper.post(new EventBusHelper.EventMessage("top"));
    }

    public void loadCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        HttpUtils.get().url(coreManager.getConfig().categoryListUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String s) {
                final CategoryListEntity categoryList = JSON.parseObject(s, CategoryListEntity.class);
                // A refused request (e.g. an expired session) has no categories.
                if (categoryList.getResultCode() != 1) {
                    ToastUtils.showError(categoryList.getResultMsg());
                    return;
                }

                // Names are copied in server order, so index i in categoryNames and in
                // categoryList.getData() is the same category.
                categoryNames.clear();
                for (int i = 0; i < categoryList.getData().size(); i++) {
                    categoryNames.add(categoryList.getData().get(i).getName());
                }
                // An empty result leaves the pager without an adapter and shows iv_chongxing in
                // its place.
                if (categoryNames != null && categoryNames.size() > 0) {
                    iv_chongxing.setVisibility(View.GONE);
                    final BasePagerAdapter pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), StoreActivity.this, categoryNames);
                    pagerAdapter.setFragmentProvider(new BasePagerAdapter.FragmentProvider() {
                        @Override
                        public Fragment getFragment(int position) {
                            // A new fragment is built on each call. For data [A id 7, B id 9],
                            // position 1 gets name "B" and cate_id "9", with the id passed as
                            // text.
                            StoreFragment storeFragment = new StoreFragment();
                            Bundle args = new Bundle();
                            args.putString("name", categoryNames.get(position));
                            args.putString("cate_id", categoryList.getData().get(position).getId() + "");
                            storeFragment.setArguments(args);
                            return storeFragment;
                        }
                    });
                    viewPager.setAdapter(pagerAdapter);
                    // Links the tabs to the pager so that selecting a tab or swiping a page moves
                    // the other.
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    iv_chongxing.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                // On a network failure the toast is all that happens; neither the tabs nor
                // iv_chongxing change.
                ToastUtils.showNetError(StoreActivity.this);
            }
        });
    }
}
