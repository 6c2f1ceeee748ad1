/*
 * Connects ConfirmOrderActivity to its layout: the constructor finds the address and price text
 * views, the address block and the list, stores them in the screen's fields, and hooks the
 * checkout view to jiesuan. The checkout view is both stored as tvJiesuan and given the click
 * listener, which lets the screen disable it while an order request runs. unbind empties those
 * fields and removes the click listener so nothing still points at the closed screen; it may run
 * once only.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    private ConfirmOrderActivity target;

    private View viewJiesuan;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // With only the screen given, the window's decor view is the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or of another type, naming the field in
        // the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        // One lookup serves both the field and the click method, so the view that jiesuan disables
        // is the same one whose taps call it.
        view = Utils.findRequiredView(source, R.id.tv_jiesuan, "field 'tvJiesuan' and method 'jiesuan'");
        target.tvJiesuan = Utils.castView(view, R.id.tv_jiesuan, "field 'tvJiesuan'", TextView.class);
        viewJiesuan = view;
        // Rapid repeated taps are collapsed into one call, on top of the screen disabling the view
        // while an order is being created.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jiesuan(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // Calling unbind again throws instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.clAddress = null;
        target.recyclerview = null;
        target.tvTotalPrice = null;
        target.tvTotalNum = null;
        target.tvJiesuan = null;

        // The listener is removed before the reference is dropped so the view no longer calls back
        // into the screen.
        viewJiesuan.setOnClickListener(null);
        viewJiesuan = null;
    }
}
