package com.sk.weichat.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.c;

import com.sk.weichat.R;
import com.youth.banner.Banner;

/**
 * Binds GoodsDetailsActivity's views by ID and routes tv_buy clicks to buy(). a() undoes all of
 * it.
 */
public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  private View buyView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the window's decor view as the root for the ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.banner = c.b(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = c.b(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.line = c.a(source, R.id.line, "field 'line'");
    target.tvStock = c.b(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvMlv = c.b(source, R.id.tv_mlv, "field 'tvMlv'", TextView.class);
    target.tvTitle = c.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpxq = c.b(source, R.id.tv_spxq, "field 'tvSpxq'", TextView.class);
    target.tvXg = c.b(source, R.id.tv_xg, "field 'tvXg'", TextView.class);
    target.tv_yf = c.b(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tvDetailsText = c.b(source, R.id.tv_details_text, "field 'tvDetailsText'", TextView.class);
    // tv_buy is looked up once and serves as both the tvBuy field and the click target.
    view = c.a(source, R.id.tv_buy, "field 'tvBuy' and method 'buy'");
    target.tvBuy = c.c(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // Kept so a() can detach the click listener after the fields are nulled.
    buyView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.buy(v);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    GoodsDetailsActivity target = this.target;
    // a() may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call trips the guard above.
    this.target = null;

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

    buyView.setOnClickListener(null);
    buyView = null;
  }
}
