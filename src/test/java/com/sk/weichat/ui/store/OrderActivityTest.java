/*
 * Tests the order screen's four status tabs, paging and failure handling. The first test cancels
 * an unpaid order, confirms receipt of a shipped one and opens a finished one. The second checks
 * that a reload failing after its screen is destroyed still shows the network toast. The third
 * adds clones of an unpaid order to fill two pages and checks that paying reloads from page one.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.xyz.library.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class OrderActivityTest extends ShopTestBase {

    @Test
    public void ordersByStatusAreCancelledConfirmedAndOpened() {
        OrderActivity orders = open(OrderActivity.class, null);
        TabLayout tabs = orders.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("待付款", tabs.getTabAt(0).getText());
        assertEquals("已完成", tabs.getTabAt(3).getText());
        AppTestSupport.waitUntil(() -> rows(orders) == 1);
        View unpaid = row(orders, 0);
        assertEquals("绿茶", text(unpaid, R.id.tv_name));
        // The order number shown is the record's orderId, not its id 4.
        assertEquals("订单号:202406101000004", text(unpaid, R.id.tv_ziti));
        assertEquals("共2件商品 合计：", text(unpaid, R.id.tv_num));

        // Cancelling asks for confirmation, then sets status −1 and empties the unpaid tab.
        click(unpaid, R.id.tv_cancle);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows(orders) == 0);
        assertEquals(-1, order("4").getIntValue("status"));

        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        AppTestSupport.waitUntil(() -> rows(orders) == 1);
        assertEquals("确认收货", text(row(orders, 0), R.id.tv_pay));
        // Confirming receipt sets status 3 and removes the order from this tab.
        click(row(orders, 0), R.id.tv_pay);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows(orders) == 0);
        assertEquals(3, order("2").getIntValue("status"));

        // every tab reloads on "shuaxin": the finished tab shows the order without a refresh
        tabs.getTabAt(3).select();
        AppTestSupport.waitUntil(() -> rows(orders) == 2);
        // Tapping a row opens its details with the order's id and status.
        row(orders, 0).performClick();
        Intent details = started(orders);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("order_id"));
        assertEquals(3, details.getIntExtra("status", -1));
    }

    /** A list that fails once its screen is left still says so, on the application. */
    @Test
    public void aReloadThatFailsAfterTheScreenIsLeftShowsTheNetworkToast() {
        for (Class<? extends Activity> screen : Arrays.asList(StoreActivity.class, OrderActivity.class)) {
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
            AppTestSupport.waitUntil(() -> rows(left.get()) > 0);
            // The network is cut just before the pull, so the reload fails only after the screen
            // has been destroyed.
            networkLost(true);
            pull(left.get());
            left.destroy();
            AppTestSupport.waitUntil(() -> "网络异常".equals(toast()));
            networkLost(false);
            // Cleared so the next screen's toast is not matched by this one.
            ShadowToast.reset();
        }
    }

    /** 25 unpaid orders make two pages; paying one reloads from page 1, without repeated rows. */
    @Test
    public void theEndOfTheListLoadsTheNextPageAndPayingReloadsPageOne() {
        // 24 clones plus the existing unpaid order make 25 rows, so one page of 20 loads first and
        // a second page adds the last 5.
        for (int i = 0; i < 24; i++) {
            JSONObject unpaid = (JSONObject) order("4").clone();
            unpaid.put("id", String.valueOf(10 + i));
            unpaid.put("orderId", "N" + i);
            // Each clone has a distinct id, orderId and a createTime one second older than the one
            // before.
            unpaid.put("createTime", 1700000000 - i);
            list("orders").add(unpaid);
        }
        OrderActivity orders = open(OrderActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(orders) == 20);
        scrollToEnd(orders);
        AppTestSupport.waitUntil(() -> rows(orders) == 25);

        // Scrolls back to the top so that row 0 is laid out before its pay button is clicked.
        laidOut(orders).scrollToPosition(0);
        click(row(orders, 0), R.id.tv_pay);
        type(root(dialog()), R.id.et_password, "123456");
        Intent paid = started(orders);
        assertEquals("4", paid.getStringExtra("order_id"));
        assertEquals(1, paid.getIntExtra("status", -1));
        assertEquals(1, order("4").getIntValue("status"));
        // After paying, 24 unpaid orders remain, but only one page of 20 shows, so the list was
        // reloaded from page one rather than appended to; N0 now leads.
        AppTestSupport.waitUntil(() -> rows(orders) == 20);
        assertEquals("订单号:N0", text(row(orders, 0), R.id.tv_ziti));
    }
}
