/*
 * Connects AddAddressActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each required view by id, casts it into the matching field and attaches
 * debounced click listeners. The address field and the region row both call selectAddress, and the
 * save button calls save. Views that got listeners are kept so that unbind can detach them. unbind
 * nulls every field and throws if it is called a second time.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;
    private View addressView;
    private View saveView;
    private View addressLayoutView;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity activity) {
        // Uses the window's decor view as the root for every lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View view) {
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(view, R.id.et_phoneNum, "field 'et_phone'", EditText.class);
        // tv_address is both a bound field and a click target, so it is looked up once and then
        // cast.
        View view1 = Utils.findRequiredView(view, R.id.tv_address, "field 'tv_address' and method 'selectAddress'");
        target.tv_address = Utils.castView(view1, R.id.tv_address, "field 'tv_address'", EditText.class);
        addressView = view1;
        // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a
        // fast double tap triggers the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAddress();
            }
        });
        target.et_details = Utils.findRequiredViewAsType(view, R.id.et_details, "field 'et_details'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(view, R.id.cb_defalut, "field 'checkBox'", CheckBox.class);
        view1 = Utils.findRequiredView(view, R.id.tv_save, "method 'save'");
        saveView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.ll_address, "method 'selectAddress'");
        addressLayoutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAddress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_name = null;
        target.et_phone = null;
        target.tv_address = null;
        target.et_details = null;
        target.checkBox = null;

        // The listeners are removed so these views no longer hold references back to the activity.
        addressView.setOnClickListener(null);
        addressView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        addressLayoutView.setOnClickListener(null);
        addressLayoutView = null;
    }
}
