/*
 * The constructor looks up each view in source and stores it in a field of target, failing through
 * findRequiredViewAsType when a view is missing or of another type, and keeps the tv_top view so
 * its listener can be removed later. unbind works once: it clears target first, then nulls the
 * fields and the click listener, and a second call throws.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

/**
 * Binds StoreActivity's iv_chongxing, tabLayout and viewPager by ID and sends clicks on tv_top to
 * top(). unbind() undoes all of it.
 */
public class StoreActivity_ViewBinding implements Unbinder {
    private StoreActivity target;

    private View viewTop;

    @UiThread
    public StoreActivity_ViewBinding(StoreActivity target) {
        // Without a given root the activity's decor view is searched, so this must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreActivity_ViewBinding(final StoreActivity target, View source) {
        this.target = target;

        View view;
        target.iv_chongxing = Utils.findRequiredViewAsType(source, R.id.iv_chongxing, "field 'iv_chongxing'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_top, "method 'top'");
        viewTop = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
        // top() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.top();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind hits the check above and throws.
        this.target = null;

        target.iv_chongxing = null;
        target.tabLayout = null;
        target.viewPager = null;

        viewTop.setOnClickListener(null);
        viewTop = null;
    }
}
