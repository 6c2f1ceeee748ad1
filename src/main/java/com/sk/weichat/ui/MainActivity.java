/*
 * Sets up the home screen: a ViewPager with two pages, each linked to a tab. Titles are added in
 * the same order that the fragment provider maps positions, so "shop" is page 0 and "home" is page
 * 1. The action bar is hidden because the tabs take its place.
 */
package com.sk.weichat.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.sk.weichat.R;
import com.sk.weichat.adapter.BasePagerAdapter;
import com.sk.weichat.fragment.ShopFragment;
import com.sk.weichat.fragment.WebViewFragment;
import com.sk.weichat.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * The app's home: the shop page and the home web page, one tab each.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.main_shop));
        titles.add(getString(R.string.main_home));
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), this, titles);
        // Position 0 gives ShopFragment and any other position gives WebViewFragment. With two
        // titles, that is position 1.
        adapter.setFragmentProvider(position -> position == 0 ? new ShopFragment() : new WebViewFragment());
        ViewPager pager = findViewById(R.id.main_pager);
        // The adapter must be set before the next line links the TabLayout, which builds its tabs
        // from the pager's adapter.
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }
}
