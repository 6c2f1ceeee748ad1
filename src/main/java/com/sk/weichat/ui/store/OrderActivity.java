/*
 * Hosts a four-page pager of OrderFragment instances, each given an int status argument that
 * equals its page position, with a TabLayout tracking the pager. initViewPager must run after
 * ButterKnife.bind so both views exist.
 */
package com.sk.weichat.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sk.weichat.R;
import com.sk.weichat.fragment.OrderFragment;
import com.sk.weichat.ui.base.BaseActivity;
import com.xyz.library.TabLayout;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
        initViewPager();
    }

    private void initView() {
        getSupportActionBar().hide();
        findViewById(R.id.tv_trading_center).setOnClickListener(v -> finish());

    }

    public void initViewPager() {
        // With four pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OrderFragment fragment = new OrderFragment();
                Bundle bundle = new Bundle();
                // Status equals the page position, so positions 0 to 3 give 0 to 3, and any
                // position outside that range would keep the default 0.
                int status = 0;
                switch (position) {
                    case 1:
                        status = 1;
                        break;
                    case 2:
                        status = 2;
                        break;
                    case 3:
                        status = 3;
                }
                bundle.putInt("status", status);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // Called after setAdapter so the tab layout can read the page count from the adapter.
        tabLayout.setViewPager(viewPager);
        onPagerReady();
    }

    /**
     * An empty hook, called once the pager and tabs are connected.
     */
    public void onPagerReady() {
    }


}
