/*
 * Shows one product's details: it reads a goods id from the launching intent, requests that
 * product's record from the server, and fills an image banner, price, stock, sales, shipping and
 * an HTML description from the reply. onCreate binds the views and then calls initBanner, which
 * configures the banner and ends by calling loadGoodsDetails. The response callback stores the
 * parsed entity in details, which the buy button later hands to a purchase dialog. Images inside
 * the HTML description are fetched asynchronously by TextViewImageGetter and swapped into the text
 * once each one loads.
 */
package com.sk.weichat.ui.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.GoodsDetailsEntity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.dialog.BuyDialog;
import com.sk.weichat.util.ScreenUtils;
import com.sk.weichat.util.ToastUtils;
import com.valratro.xuanhttplibrary.okhttp.HttpUtils;
import com.valratro.xuanhttplibrary.okhttp.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Backing list for the banner. It is cleared and refilled on each successful response, so the
     * banner never mixes images from an earlier reply.
     */
    ArrayList<String> images = new ArrayList<>();
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_mlv)
    TextView tvMlv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_spxq)
    TextView tvSpxq;
    @BindView(R.id.tv_xg)
    TextView tvXg;

    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.tv_details_text)
    TextView tvDetailsText;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Id of the product to show. It is 0 when the intent carries no goods_id extra, and it is set
     * in initBanner before the request is built.
     */
    int goodsId = 0;

    /**
     * Null until a successful response arrives, and buy() passes it to BuyDialog as it is.
     */
    GoodsDetailsEntity details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Must follow setContentView so the annotated fields find their views, because initBanner
        // and the response callback both rely on them being bound.
        ButterKnife.bind(this);
        initView();
        initBanner();
    }

    private void initView() {
        getSupportActionBar().hide();
        findViewById(R.id.tv_trading_center).setOnClickListener(v -> finish());
    }

    public void initBanner() {
        // The id must be read here, before loadGoodsDetails, because the request sends goodsId as
        // its id parameter.
        goodsId = getIntent().getIntExtra("goods_id", 0);
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(7);
        banner.startAutoPlay();

        //设置加载图片的样式
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Each banner item is a URL string, which the loader casts and hands to Glide to
                // load into the banner's own ImageView.
                String url = (String) o;
                Glide.with(GoodsDetailsActivity.this)
                        .load(url)
                        .into(imageView);
            }
        });

        // Runs last so the image loader is already set before the callback calls banner.start().
        loadGoodsDetails();
    }

    public void loadGoodsDetails() {
        // The request carries the current session token and user id, plus the product id as a
        // string, so 42 is sent as "42".
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("id", goodsId + "");
        HttpUtils.get().url(coreManager.getConfig().goodsDetailsUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        // Only resultCode 1 goes on to fill the screen; any other code shows the
                        // server message and leaves details and the banner as they were.
                        GoodsDetailsEntity entity = com.alibaba.fastjson.JSON.parseObject(s, GoodsDetailsEntity.class);
                        // A refused request (e.g. an expired session) has no goods.
                        if (entity.getResultCode() != 1) {
                            ToastUtils.showError(entity.getResultMsg());
                            return;
                        }
                        details = entity;
                        images.clear();
                        images.addAll(details.getData().getImages());
                        banner.setImages(images);
                        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                            @Override
                            public void OnBannerClick(int i) {

                            }
                        });
                        // start() must come after setImages so the banner renders the new list.
                        banner.start();
                        // A delivery fee of exactly 0 shows a fixed label; any other fee is
                        // appended after the currency prefix, so a fee of 8 reads 运费:￥8.
                        if (details.getData().getDeliveryFee() == 0) {
                            tv_yf.setText("快递包邮");
                        } else {
                            tv_yf.setText("运费:￥" + details.getData().getDeliveryFee());
                        }
                        tvTitle.setText(details.getData().getName());
                        // The discounted price is the headline price, and the regular price goes
                        // into the secondary tvMlv field.
                        tvPrice.setText("￥" + details.getData().getDiscountPrice());
                        tvMlv.setText("原价￥" + details.getData().getPrice());
                        tvStock.setText("库存" + details.getData().getStock() + "件");
                        tvXg.setText("销量" + details.getData().getSold() + "件");
                        // Html.fromHtml calls the image getter once for each img tag, so every
                        // embedded image starts its own Glide load here.
                        tvDetailsText.setText(Html.fromHtml(details.getData().getDetailContent(), new TextViewImageGetter(tvDetailsText), null));
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showNetError(GoodsDetailsActivity.this);
                    }
                });

    }

    /**
     * 立即购买
     */
    @OnClick(R.id.tv_buy)
    public void buy(View view) {
        // details holds whatever the last successful response stored.
        BuyDialog dialog = new BuyDialog(this, details);
        dialog.showDialog();
    }

    /**
     * Lets Html.fromHtml show remote images: each call returns an empty placeholder at once and
     * fills that same placeholder when the bitmap arrives.
     */
    public class TextViewImageGetter implements Html.ImageGetter {
        TextView textView;

        public TextViewImageGetter(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // At first the drawable has no level 1 entry and zero bounds, so the text is laid out
            // without the image until the load completes.
            final LevelListDrawable levelDrawable = new LevelListDrawable();
            Glide.with(GoodsDetailsActivity.this)
                    .load(source)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable d = null;
                            if (bitmap != null) {
                                d = new BitmapDrawable(bitmap);
                                levelDrawable.addLevel(1, 1, d);

                                // scale the image to the screen width, keeping its aspect ratio
                                int width = ScreenUtils.getScreenWidth(GoodsDetailsActivity.this);
                                // Height is the width times the bitmap height over the bitmap
                                // width, multiplied first so the integer division loses less. For
                                // example, a 600x400 bitmap on a 1080-wide screen gives
                                // 1080*400/600 = 720.
                                levelDrawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());

                                // Level 1 selects the bitmap that was just added under the level
                                // range 1..1.
                                levelDrawable.setLevel(1);
                                textView.invalidate();
                                // Setting the same text again forces the TextView to lay out again
                                // with the placeholder's new bounds, whereas invalidate alone only
                                // redraws.
                                textView.setText(textView.getText());
                            }
                        }
                    });
            return levelDrawable;
        }
    }

    /**
     * Draws its own bitmap field at the canvas origin without scaling, and draws nothing while
     * that field is null.
     */
    public class BitmapHolderDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
