/*
 * Tests the order details screen for a shipped order and for unpaid ones, and the refused-session
 * message on each shop screen. The helper open(String) starts OrderDetailsActivity for a given
 * order id. After each action the tests wait for the status text or a toast, because every request
 * completes asynchronously, and then check the order status in the shop data.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class OrderDetailsActivityTest extends ShopTestBase {

    @Test
    public void aShippedOrderShowsItsStepsAndItsReceiptIsConfirmed() {
        OrderDetailsActivity details = open("2");
        // A shipped order shows its shipping time but hides the make time and the cancel button.
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("已发货"));
        assertEquals("202406031000002", text(details, R.id.tv_bianhao));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_fahuoTime).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_makeTime).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_cancel).getVisibility());
        View row = row(details, 0);
        assertEquals("￥69.9", text(row, R.id.tv_total_price));
        // The goods total and the amount actually paid are shown as separate prices.
        assertEquals("￥77.9", text(row, R.id.tv_sf_price));

        click(root(details), R.id.tv_link);
        // The contact button starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, started(details).getAction());

        assertEquals("确认收货", text(details, R.id.tv_pay));
        click(root(details), R.id.tv_pay);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("已完成"));
        assertEquals(3, order("2").getIntValue("status"));
        // Once receipt is confirmed the status reads 已完成, the stored status becomes 3 and the
        // bottom buttons are hidden.
        assertEquals(View.GONE, details.findViewById(R.id.rl_buttom).getVisibility());
    }

    /** Paying an unpaid order pays that order; cancelling one closes the screen. */
    @Test
    public void anUnpaidOrderIsPaidOrCancelled() {
        // A copy of order 4 with id 5 gives a second unpaid order to cancel, bringing the list to
        // five orders.
        JSONObject another = (JSONObject) order("4").clone();
        another.put("id", "5");
        list("orders").add(another);
        OrderDetailsActivity details = open("4");
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("待付款"));
        // An unpaid order has no pay time to show.
        assertEquals(View.GONE, details.findViewById(R.id.tv_payTime).getVisibility());
        click(root(details), R.id.tv_pay);
        AppTestSupport.waitUntil(() -> dialog() instanceof PayPasswordDialog);
        assertEquals("￥147.6", text(root(dialog()), R.id.tv_amount));
        type(root(dialog()), R.id.et_password, "123456");
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("待发货"));
        assertEquals(1, order("4").getIntValue("status"));
        // Paying an existing order adds no new order: the count stays at five.
        assertEquals(5, list("orders").size());

        OrderDetailsActivity unpaid = open("5");
        AppTestSupport.waitUntil(() -> text(unpaid, R.id.tv_status).equals("待付款"));
        click(root(unpaid), R.id.tv_cancel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the cancel closes the screen and sets status −1.
        AppTestSupport.waitUntil(unpaid::isFinishing);
        assertEquals(-1, order("5").getIntValue("status"));
    }

    /** A refused request (an expired session) shows the server's message on each shop screen. */
    @Test
    public void aRefusedRequestShowsTheServersMessage() {
        String refused = "登录已失效，请重新登录";
        StoreActivity store = open(StoreActivity.class, null);
        // Store and goods screens are opened before the token expires, so their later pull and buy
        // requests are the ones refused.
        AppTestSupport.waitUntil(() -> rows(store) == 3);
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", 1));
        AppTestSupport.waitUntil(() -> !text(goods, R.id.tv_title).isEmpty());
        // Replacing the access token makes every following request get refused.
        user().put("accessToken", "expired");
        ShadowToast.reset();
        OrderDetailsActivity details = open("2");
        AppTestSupport.waitUntil(() -> refused.equals(toast()));
        // the order never came: paying asks for nothing
        click(root(details), R.id.tv_pay);
        // The details never loaded, so tapping pay shows no password dialog.
        assertFalse(dialog() instanceof PayPasswordDialog);

        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, StoreActivity.class,
                AddressActivity.class, GoodsDetailsActivity.class, OrderActivity.class)) {
            ShadowToast.reset();
            // Every screen gets the same intent; the goods id is there for the goods details
            // screen.
            open(screen, new Intent().putExtra("goods_id", 1));
            // the order screen's four pages each ask for their list
            int asked = screen == OrderActivity.class ? 4 : 1;
            // Waits for exactly the expected number of toasts, so no screen shows the refusal
            // twice or misses it.
            AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == asked && refused.equals(toast()));
        }
        ShadowToast.reset();
        pull(store);
        AppTestSupport.waitUntil(() -> refused.equals(toast()));
        ShadowToast.reset();
        click(root(goods), R.id.tv_buy);
        click(root(dialog()), R.id.tv_confirm);
        AppTestSupport.waitUntil(() -> refused.equals(toast()));
    }

    private OrderDetailsActivity open(String orderId) {
        // Opens the details screen with the given order id and a type extra of 2.
        return open(OrderDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("order_id", orderId));
    }
}
