package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderDetailsActivityTest extends ShopTestBase {

    @Test
    public void aShippedOrderShowsItsStepsAndItsReceiptIsConfirmed() {
        OrderDetailsActivity details = open("2");
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("已发货"));
        assertEquals("202406031000002", text(details, R.id.tv_bianhao));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_fahuoTime).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_makeTime).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_cancel).getVisibility());
        View row = row(details, 0);
        assertEquals("￥69.9", text(row, R.id.tv_total_price));
        assertEquals("￥77.9", text(row, R.id.tv_sf_price));

        click(root(details), R.id.tv_link);
        assertEquals(Intent.ACTION_DIAL, started(details).getAction());

        assertEquals("确认收货", text(details, R.id.tv_pay));
        click(root(details), R.id.tv_pay);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("已完成"));
        assertEquals(3, order("2").getIntValue("status"));
        assertEquals(View.GONE, details.findViewById(R.id.rl_buttom).getVisibility());
    }

    /** Paying an unpaid order pays a new order for the same goods; cancelling closes the screen. */
    @Test
    public void anUnpaidOrderIsPaidAsANewOrderOrCancelled() {
        OrderDetailsActivity details = open("4");
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("待付款"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_payTime).getVisibility());
        click(root(details), R.id.tv_pay);
        AppTestSupport.waitUntil(() -> dialog() instanceof PayPasswordDialog);
        type(root(dialog()), R.id.et_password, "123456");
        AppTestSupport.waitUntil(() -> text(details, R.id.tv_status).equals("待发货"));
        assertEquals(1, order("5").getIntValue("status"));

        OrderDetailsActivity unpaid = open("4");
        AppTestSupport.waitUntil(() -> text(unpaid, R.id.tv_status).equals("待付款"));
        click(root(unpaid), R.id.tv_cancel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(unpaid::isFinishing);
        assertEquals(-1, order("4").getIntValue("status"));
    }

    private OrderDetailsActivity open(String orderId) {
        return open(OrderDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("order_id", orderId));
    }
}
