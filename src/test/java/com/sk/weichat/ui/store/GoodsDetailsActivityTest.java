/*
 * Tests the goods details screen. It opens goods 2 and checks the banner page count, the price,
 * original price, stock, sales, fee and description, and that buy opens a BuyDialog for the same
 * goods. Goods 1 has no delivery fee and is shown as free shipping.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ui.dialog.BuyDialog;
import com.youth.banner.Banner;

import org.junit.Test;

public class GoodsDetailsActivityTest extends ShopTestBase {

    @Test
    public void detailsShowImagesPricesAndTextAndBuyOpensTheBuyDialog() {
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 2));
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_title).equals("充电宝"));
        Banner banner = details.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter holds one page per image.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("￥99.9", text(details, R.id.tv_price));
        assertEquals("原价￥129.0", text(details, R.id.tv_mlv));
        assertEquals("库存80件", text(details, R.id.tv_stock));
        assertEquals("销量210件", text(details, R.id.tv_xg));
        assertEquals("运费:￥5", text(details, R.id.tv_yf));
        assertEquals("10000mAh，双口快充。", text(details, R.id.tv_details_text).trim());

        click(root(details), R.id.tv_buy);
        assertTrue(dialog() instanceof BuyDialog && dialog().isShowing());
        // The buy dialog shows the name of the goods opened.
        assertEquals("充电宝", text(root(dialog()), R.id.tv_name));
    }

    @Test
    public void noDeliveryFeeReadsFreeShipping() {
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 1));
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_yf).equals("快递包邮"));
    }
}
