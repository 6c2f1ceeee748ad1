package com.xyz.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's tab strip. Its tabs are declared in the layout (TabItem children) and stay as they
 * are: setViewPager only links them to the pager's pages, one tab per page.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selecting a tab turns the pager to its page, and turning the page selects its tab.
     */
    public void setViewPager(ViewPager viewPager) {
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        Tab tab = getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }
}
