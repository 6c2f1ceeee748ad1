/*
 * Supplies a ViewPager's pages: the page count and tab titles come from the titles list, while
 * each page's fragment is requested from a FragmentProvider set after construction.
 */
package com.sk.weichat.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per title; the titles are the tab texts and the provider makes each page's fragment.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private FragmentProvider fragmentProvider;

    public BasePagerAdapter(FragmentManager fm, Context context, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Must be called before the pager first asks for a page, because getItem calls the provider
     * without a null check.
     */
    public void setFragmentProvider(FragmentProvider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentProvider.getFragment(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public interface FragmentProvider {
        Fragment getFragment(int position);
    }
}
