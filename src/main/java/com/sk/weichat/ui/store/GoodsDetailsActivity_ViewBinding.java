/*
 * Connects GoodsDetailsActivity's annotated fields to their views in the layout and attaches the
 * buy handler. Each lookup fails during construction if a required ID is absent or has the wrong
 * type, so a layout change shows up at bind time rather than later as a null field. The binding
 * keeps references to the activity and the buy view until unbind runs.
 */
package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sk.weichat.R;
import com.youth.banner.Banner;

/**
 * Binds GoodsDetailsActivity's views by ID and routes tv_buy clicks to buy(). unbind() undoes all of
 * it.
 */
public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where its null value also marks the binding as already released.
   */
  private GoodsDetailsActivity target;

  private View buyView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // With no root view given, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message that is thrown when the view is missing
    // or has the wrong type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvMlv = Utils.findRequiredViewAsType(source, R.id.tv_mlv, "field 'tvMlv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpxq = Utils.findRequiredViewAsType(source, R.id.tv_spxq, "field 'tvSpxq'", TextView.class);
    target.tvXg = Utils.findRequiredViewAsType(source, R.id.tv_xg, "field 'tvXg'", TextView.class);
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tvDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_details_text, "field 'tvDetailsText'", TextView.class);
    // tv_buy is looked up once as a plain View so the same instance can be cast for the field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'buy'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // Kept so unbind() can detach the click listener after the fields are nulled.
    buyView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so rapid repeated taps
    // do not each call buy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // unbind() may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines every bound field on the activity is null, so any later code that touches
    // them gets a NullPointerException.
    target.banner = null;
    target.tvPrice = null;
    target.line = null;
    target.tvStock = null;
    target.tvMlv = null;
    target.tvTitle = null;
    target.tvSpxq = null;
    target.tvXg = null;
    target.tv_yf = null;
    target.tvDetailsText = null;
    target.tvBuy = null;

    // Removing the listener stops a late click from calling buy on an activity whose fields are
    // already null.
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
