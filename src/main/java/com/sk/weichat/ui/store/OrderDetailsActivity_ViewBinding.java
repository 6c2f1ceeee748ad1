/*
 * Connects OrderDetailsActivity to its layout: the two-argument constructor finds each required
 * view by id, stores it in the activity's matching field and attaches the click handlers for
 * cancel, pay and the link view. unbind undoes all of it. ButterKnife.bind in the activity builds
 * this class and passes the window's decor view as the root. Every lookup must succeed, so a
 * layout that lacks one of these ids fails while the screen is being created. The three clickable
 * views are also kept here so unbind can detach their listeners.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private OrderDetailsActivity target;
    private View cancelView;
    private View payView;
    private View linkView;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // An activity binds against its whole window, so the decor view is the root of every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_syTime = Utils.findRequiredViewAsType(source, R.id.tv_syTime, "field 'tv_syTime'", TextView.class);
        target.tv_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
        target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
        target.tv_payTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tv_payTime'", TextView.class);
        target.tv_fahuoTime = Utils.findRequiredViewAsType(source, R.id.tv_fahuoTime, "field 'tv_fahuoTime'", TextView.class);
        target.tv_makeTime = Utils.findRequiredViewAsType(source, R.id.tv_makeTime, "field 'tv_makeTime'", TextView.class);
        target.ll_payTime = Utils.findRequiredViewAsType(source, R.id.ll_payTime, "field 'll_payTime'", LinearLayout.class);
        target.ll_fahuoTime = Utils.findRequiredViewAsType(source, R.id.ll_fahuoTime, "field 'll_fahuoTime'", LinearLayout.class);
        target.ll_makeTime = Utils.findRequiredViewAsType(source, R.id.ll_makeTime, "field 'll_makeTime'", LinearLayout.class);
        target.ll_tuikuangTime = Utils.findRequiredViewAsType(source, R.id.ll_tuikuangTime, "field 'll_tuikuangTime'", LinearLayout.class);
        target.tv_hint_pay = Utils.findRequiredViewAsType(source, R.id.tv_hint_pay, "field 'tv_hint_pay'", TextView.class);
        target.tv_tuikuangTime = Utils.findRequiredViewAsType(source, R.id.tv_tuikuangTime, "field 'tv_tuikuangTime'", TextView.class);
        // The field rl_button is filled from the view whose id is rl_buttom.
        target.rl_button = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rl_button'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // first, so a quick double tap calls cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'pay'");
        target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_link, "field 'tv_link', method 'link', and method 'service'");
        target.tv_link = Utils.castView(view, R.id.tv_link, "field 'tv_link'", TextView.class);
        linkView = view;
        // One listener serves both bound methods: link() runs first, then service().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.link();
                target.service();
            }
        });
        target.tv_fahuo_hint = Utils.findRequiredViewAsType(source, R.id.tv_fahuo_hint, "field 'tv_fahuo_hint'", TextView.class);
        target.tv_wcsj_hint = Utils.findRequiredViewAsType(source, R.id.tv_wcsj_hint, "field 'tv_wcsj_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_status = null;
        target.tv_syTime = null;
        target.tv_bianhao = null;
        target.tv_createTime = null;
        target.tv_payTime = null;
        target.tv_fahuoTime = null;
        target.tv_makeTime = null;
        target.ll_payTime = null;
        target.ll_fahuoTime = null;
        target.ll_makeTime = null;
        target.ll_tuikuangTime = null;
        target.tv_hint_pay = null;
        target.tv_tuikuangTime = null;
        target.rl_button = null;
        target.tv_cancel = null;
        target.tv_pay = null;
        target.tv_link = null;
        target.tv_fahuo_hint = null;
        target.tv_wcsj_hint = null;

        // The listeners capture target, so removing them stops the views from holding the
        // activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        payView.setOnClickListener(null);
        payView = null;
        linkView.setOnClickListener(null);
        linkView = null;
    }
}
