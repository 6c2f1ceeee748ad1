/*
 * Fetches the store's category list and turns it into tabs, one StoreFragment page per category,
 * built on demand with that category's name and id. loadData looks up the views, sends cart-icon
 * taps out as a "top" EventBus message and starts loadCategories. A refused request shows the
 * server's message; an empty list shows chongxingIcon instead of filling the pager.
 */
package com.sk.weichat.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePagerAdapter;
import com.sk.weichat.bean.store.CategoryListEntity;
import com.sk.weichat.ui.base.EasyFragment;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.util.EventBusHelper;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ShopFragment extends EasyFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView chongxingIcon;

    int page = 1;
    ArrayList<String> categoryNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, boolean isViewCreated) {
        // Views are looked up on every loadData call, before loadCategories needs chongxingIcon,
        // viewPager and tabLayout in its callback.
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        chongxingIcon = (ImageView) findViewById(R.id.iv_chongxing);

        // 购物车
        findViewById(R.id.iv_cart).setOnClickListener(this::onCartClick);

        loadCategories();
    }

    /**
     * Requests the categories with the user's token and id; the response callback rebuilds
     * categoryNames and installs a new pager adapter.
     */
    public void loadCategories() {
        final Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());

        HttpUtils
                .get()
                .url(coreManager.getConfig().categoryListUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The page may be gone by now, and its pager with it.
                        if (!isAdded()) {
                            return;
                        }
                        CategoryListEntity categoryList = JSON.parseObject(response, CategoryListEntity.class);
                        // A refused request (e.g. an expired session) has no categories.
                        if (categoryList.getResultCode() != 1) {
                            ToastUtils.showError(categoryList.getResultMsg());
                            return;
                        }
                        // Cleared first so a repeated load does not add the same tab names twice.
                        categoryNames.clear();
                        for (int i = 0; i < categoryList.getData().size(); i++) {
                            categoryNames.add(categoryList.getData().get(i).getName());
                        }

                        // No categories means no pager adapter is set; chongxingIcon is shown in
                        // its place.
                        if (categoryNames == null || categoryNames.size() <= 0) {
                            chongxingIcon.setVisibility(View.VISIBLE);
                        } else {
                            chongxingIcon.setVisibility(View.GONE);
                            // Tab titles come from categoryNames, in the same order as
                            // categoryList.getData(), so a position indexes both lists alike.
                            BasePagerAdapter pagerAdapter = new BasePagerAdapter(getChildFragmentManager(), getActivity(), categoryNames);
                            pagerAdapter.setFragmentProvider(new BasePagerAdapter.FragmentProvider() {
                                @Override
                                public Fragment getFragment(int position) {
                                    // Built lazily per position; for a category with id 7 the page
                                    // receives "7" as cate_id and its name as "name".
                                    StoreFragment fragment = new StoreFragment();
                                    Bundle arg = new Bundle();
                                    arg.putString("name", categoryNames.get(position));
                                    arg.putString("cate_id", "" + categoryList.getData().get(position).getId());
                                    fragment.setArguments(arg);
                                    return fragment;
                                }
                            });

                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        ToastUtils.showNetError(MyApplication.getContext());
                    }
                });
    }

    /**
     * Logs the tap and posts a "top" message for whichever subscribers listen for it.
     */
    public void onCartClick(View v) {
        LogUtil.i("mylog", "click top");
        EventBusHelper.post(new EventBusHelper.EventMessage("top"));
    }
}
