/*
 * Connects AddressActivity to its layout: the constructor looks up the refresh layout and list and
 * stores them in the screen's fields, then hooks the back and add buttons to back() and address().
 * unbind clears the same fields and click listeners so they no longer point at the screen.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    private View viewTradingCenter;
    private View viewAdd;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // With only the screen given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout or the view has the wrong
        // type, naming the field in the message.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_trading_center, "method 'back'");
        viewTradingCenter = view;
        // The debouncing listener collapses rapid repeated taps, so back() runs once per tap
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'address'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.address(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind call throws instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;

        viewTradingCenter.setOnClickListener(null);
        viewTradingCenter = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
