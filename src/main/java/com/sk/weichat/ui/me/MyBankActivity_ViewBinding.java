/*
 * Binds MyBankActivity's list and add-card row with ButterKnife's Unbinder pattern. The
 * constructor looks up both views from a root view, stores them in the activity's fields and wires
 * a debounced click on the row to addCard, and a single unbind() call reverses this.
 */
package com.sk.weichat.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

/**
 * Connects MyBankActivity's recyclerView and ll_add_cart fields and sends clicks on the add-cart
 * row to addCard. unbind() undoes all of it.
 */
public class MyBankActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind(). Null means the bindings were already
     * removed.
     */
    private MyBankActivity target;

    /**
     * Kept so unbind() can detach the click listener from the add-card row.
     */
    private View viewAddCart;

    @UiThread
    public MyBankActivity_ViewBinding(MyBankActivity target) {
        // With no root given, views are looked up in the whole window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBankActivity_ViewBinding(final MyBankActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_add_cart, "field 'll_add_cart' and method 'addCard'");
        target.ll_add_cart = Utils.castView(view, R.id.ll_add_cart, "field 'll_add_cart'", LinearLayout.class);
        viewAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCard(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBankActivity target = this.target;
        // A second unbind() call fails here instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.ll_add_cart = null;

        viewAddCart.setOnClickListener(null);
        viewAddCart = null;
    }
}
