/*
 * Connects MyWalletActivity's text views to its layout and sends clicks on seven of them to
 * ItemOnClick. The constructor finds each view in the given root and assigns the activity field.
 * For clickable views it also keeps the view in its own field and attaches a debounced listener.
 * unbind() may run only once: it clears every field and removes each listener.
 */
package com.sk.weichat.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(). Null means the bindings were already removed.
   */
  private MyWalletActivity target;

  /**
   * Each view* field holds one clickable view so unbind() can detach its listener after the
   * activity's fields are nulled.
   */
  private View viewBzzx;

  private View viewTixian;

  private View viewCongzhi;

  private View viewHongbao;

  private View viewLqmx;

  private View viewWdyhk;

  private View viewZfgl;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Without a root, lookup runs over the whole window's decor view, so setContentView must come
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // tv and myblance are bound without listeners. Only the seven menu rows receive clicks.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.myblance = Utils.findRequiredViewAsType(source, R.id.myblance, "field 'myblance'", TextView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView. Both name the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'ItemOnClick'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    viewTixian = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after one already
    // being handled. The flag it uses is shared by all such listeners, so the debounce spans every
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, which tells the rows apart by view id.
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_congzhi, "field 'tvCongzhi' and method 'ItemOnClick'");
    target.tvCongzhi = Utils.castView(view, R.id.tv_congzhi, "field 'tvCongzhi'", TextView.class);
    viewCongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lqmx, "field 'tvLqmx' and method 'ItemOnClick'");
    target.tvLqmx = Utils.castView(view, R.id.tv_lqmx, "field 'tvLqmx'", TextView.class);
    viewLqmx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hongbao, "field 'tvHongbao' and method 'ItemOnClick'");
    target.tvHongbao = Utils.castView(view, R.id.tv_hongbao, "field 'tvHongbao'", TextView.class);
    viewHongbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdyhk, "field 'tvWdyhk' and method 'ItemOnClick'");
    target.tvWdyhk = Utils.castView(view, R.id.tv_wdyhk, "field 'tvWdyhk'", TextView.class);
    viewWdyhk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfgl, "field 'tvZfgl' and method 'ItemOnClick'");
    target.tvZfgl = Utils.castView(view, R.id.tv_zfgl, "field 'tvZfgl'", TextView.class);
    viewZfgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bzzx, "field 'tvBzzx' and method 'ItemOnClick'");
    target.tvBzzx = Utils.castView(view, R.id.tv_bzzx, "field 'tvBzzx'", TextView.class);
    viewBzzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ItemOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind() throws here instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv = null;
    target.myblance = null;
    target.tvTixian = null;
    target.tvCongzhi = null;
    target.tvLqmx = null;
    target.tvHongbao = null;
    target.tvWdyhk = null;
    target.tvZfgl = null;
    target.tvBzzx = null;

    // Removing the listeners drops the anonymous listeners, and with them their captured reference
    // to the activity, from the views.
    viewTixian.setOnClickListener(null);
    viewTixian = null;
    viewCongzhi.setOnClickListener(null);
    viewCongzhi = null;
    viewLqmx.setOnClickListener(null);
    viewLqmx = null;
    viewHongbao.setOnClickListener(null);
    viewHongbao = null;
    viewWdyhk.setOnClickListener(null);
    viewWdyhk = null;
    viewZfgl.setOnClickListener(null);
    viewZfgl = null;
    viewBzzx.setOnClickListener(null);
    viewBzzx = null;
  }
}
