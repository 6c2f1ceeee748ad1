/*
 * Connects RedDetailActivity's annotated fields to the views in its layout and routes clicks on
 * the two tab labels to OnItemClick. unbind undoes both the field links and the listeners.
 */
package com.sk.weichat.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;

public class RedDetailActivity_ViewBinding implements Unbinder {
  private RedDetailActivity target;

  private View viewFcd;

  private View viewLqd;

  @UiThread
  public RedDetailActivity_ViewBinding(RedDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedDetailActivity_ViewBinding(final RedDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_fcd, "field 'tv_fcd' and method 'OnItemClick'");
    target.tv_fcd = Utils.castView(view, R.id.tv_fcd, "field 'tv_fcd'", TextView.class);
    // Keeps the clicked views so that unbind can clear their listeners after the target's fields
    // are nulled.
    viewFcd = view;
    // The debouncing listener drops taps that come too quickly after one another, so a double tap
    // does not reload the tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lqd, "field 'tv_lqd' and method 'OnItemClick'");
    target.tv_lqd = Utils.castView(view, R.id.tv_lqd, "field 'tv_lqd'", TextView.class);
    viewLqd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnItemClick(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_zfc_num, "field 'tv_num'", TextView.class);
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_zfc_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_zfc_hint = Utils.findRequiredViewAsType(source, R.id.tv_zfc_hint, "field 'tv_zfc_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedDetailActivity target = this.target;
    // A second unbind is an error, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tv_fcd = null;
    target.tv_lqd = null;
    target.tv_num = null;
    target.tv_jiner = null;
    target.tv_zfc_hint = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    viewFcd.setOnClickListener(null);
    viewFcd = null;
    viewLqd.setOnClickListener(null);
    viewLqd = null;
  }
}
