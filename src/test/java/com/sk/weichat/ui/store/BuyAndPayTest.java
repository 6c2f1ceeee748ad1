/*
 * Tests buying from the goods details through order confirmation and payment. buy() drives the buy
 * dialog and returns the intent it starts, while orderIntent() builds the same extras directly so
 * ConfirmOrderActivity can be opened without going through the dialog. The tests then check the
 * totals, the pay-password dialog, the order status and balance in the shop data, how the address
 * is chosen, and what happens on refusal or cancel.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.bean.store.AddressListEntity;
import com.sk.weichat.bean.store.GoodsDetailsEntity;

import org.junit.Test;

public class BuyAndPayTest extends ShopTestBase {

    @Test
    public void buyingConfirmsTheOrderAndTheRightPasswordPaysIt() {
        Intent intent = buy(2, 3);
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the requested quantity; the last test shows it is capped at the
        // stock.
        assertEquals(3, intent.getIntExtra("num", 0));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent);
        View row = row(confirm, 0);
        assertEquals("张三", text(row, R.id.tv_shopName));
        assertEquals("北京市北京市朝阳区建国路88号", text(row, R.id.tv_address));
        assertEquals("充电宝", text(row, R.id.tv_name));
        assertEquals("x3", text(row, R.id.tv_totalNum));
        // 3 × 99.9 = 299.7 for the goods plus a ￥5 delivery fee gives 304.7.
        assertEquals("￥304.7", text(confirm, R.id.tv_total_price));

        click(root(confirm), R.id.tv_jiesuan);
        // no second order can be asked for while the first is on its way
        assertFalse(confirm.findViewById(R.id.tv_jiesuan).isEnabled());
        AppTestSupport.waitUntil(() -> dialog() instanceof PayPasswordDialog);
        assertTrue(confirm.findViewById(R.id.tv_jiesuan).isEnabled());
        Dialog first = dialog();
        assertEquals("￥304.7", text(root(first), R.id.tv_amount));
        // A wrong password shows an error toast and opens a fresh password dialog in place of the
        // first, and the order is not paid.
        type(root(first), R.id.et_password, "111111");
        AppTestSupport.waitUntil(() -> "支付密码错误".equals(toast()));
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());

        type(root(dialog()), R.id.et_password, "123456");
        Intent paid = started(confirm);
        assertEquals(OrderDetailsActivity.class.getName(), paid.getComponent().getClassName());
        // Paying opens the order details with status 1, and the stored order also has status 1.
        assertEquals(1, paid.getIntExtra("status", -1));
        assertEquals(1, order(paid.getStringExtra("order_id")).getIntValue("status"));
        // The balance ends at 695.3, exactly 304.7 below 1000, so the failed attempt took nothing.
        assertEquals(695.3, server.getData().getJSONObject("user").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void theAddressTickedInTheListComesBackToTheOrder() {
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, orderIntent());
        click(row(confirm, 0), R.id.constrantLayout);
        AddressActivity untouched = open(AddressActivity.class, started(confirm));
        // Leaving the address list without ticking anything keeps the order's address unchanged.
        click(root(untouched), R.id.tv_trading_center);
        assertEquals("张三", text(row(confirm, 0), R.id.tv_shopName));

        click(row(confirm, 0), R.id.constrantLayout);
        AddressActivity addresses = open(AddressActivity.class, started(confirm));
        AppTestSupport.waitUntil(() -> rows(addresses) == 2);
        click(row(addresses, 1), R.id.tv_check);
        // Waits until the new default is stored before leaving, so the order screen gets the
        // updated address.
        AppTestSupport.waitUntil(() -> list("addresses").getJSONObject(1).getIntValue("isDefault") == 1);
        click(root(addresses), R.id.tv_trading_center);
        assertEquals("李四", text(row(confirm, 0), R.id.tv_shopName));
    }

    @Test
    public void cancellingThePasswordOpensTheUnpaidOrder() {
        // goods out of stock: the server refuses the order and holds none
        int orders = list("orders").size();
        // Sets the stock of the second goods to 0 so the order request is refused with a 库存不足
        // toast and no order is stored.
        list("goods").getJSONObject(1).put("stock", 0);
        ConfirmOrderActivity refused = open(ConfirmOrderActivity.class, orderIntent());
        click(root(refused), R.id.tv_jiesuan);
        AppTestSupport.waitUntil(() -> "库存不足".equals(toast()));
        assertEquals(orders, list("orders").size());
        // Restores the stock so the next order can be made.
        list("goods").getJSONObject(1).put("stock", 80);

        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, orderIntent());
        click(root(confirm), R.id.tv_jiesuan);
        AppTestSupport.waitUntil(() -> dialog() instanceof PayPasswordDialog);
        // Cancelling the password still leaves an order: it opens with status 0 and the confirm
        // screen finishes.
        click(root(dialog()), R.id.tv_cancel);
        Intent unpaid = started(confirm);
        assertEquals(OrderDetailsActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(0, unpaid.getIntExtra("status", -1));
        assertEquals(0, order(unpaid.getStringExtra("order_id")).getIntValue("status"));
        assertTrue(confirm.isFinishing());
    }

    /** The quantity stays within 1 and the stock; the default address goes, else the first. */
    @Test
    public void theBuyDialogKeepsToTheStockAndPicksTheDefaultAddressOrAsksForOne() {
        // With a stock of 2, asking for 5 yields 2, and the second address is made the only
        // default.
        list("goods").getJSONObject(1).put("stock", 2);
        list("addresses").getJSONObject(0).put("isDefault", 0);
        list("addresses").getJSONObject(1).put("isDefault", 1);
        Intent intent = buy(2, 5);
        assertEquals(2, intent.getIntExtra("num", 0));
        assertEquals("李四", ((AddressListEntity.DataBean.PageDataBean) intent.getSerializableExtra("address")).getName());

        // With no default, the first address is used.
        list("addresses").getJSONObject(1).put("isDefault", 0);
        assertEquals("张三", ((AddressListEntity.DataBean.PageDataBean) buy(2, 1).getSerializableExtra("address")).getName());

        // With no address at all, confirming opens the add-address form instead of the order.
        list("addresses").clear();
        assertEquals(AddAddressActivity.class.getName(), buy(2, 1).getComponent().getClassName());
    }

    /** Opens the goods' details, asks for num (tapping - once first) and confirms. */
    private Intent buy(int goodsId, int num) {
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", goodsId));
        AppTestSupport.waitUntil(() -> !text(details, R.id.tv_title).isEmpty());
        click(root(details), R.id.tv_buy);
        View buy = root(dialog());
        // Tapping minus first brings the quantity to its floor of 1, so num − 1 taps of plus reach
        // num; for example num 3 means one minus and two plus.
        click(buy, R.id.tv_minus);
        for (int i = 1; i < num; i++) {
            click(buy, R.id.tv_plus);
        }
        click(buy, R.id.tv_confirm);
        return started(details);
    }

    /** Two of the sample's second goods to the first address, as the buy dialog sends them. */
    private Intent orderIntent() {
        // The goods record is wrapped under a data key so that it parses as GoodsDetailsEntity.
        GoodsDetailsEntity goods = JSON.parseObject("{\"data\":" + list("goods").getJSONObject(1) + "}", GoodsDetailsEntity.class);
        return new Intent().putExtra("goods", goods).putExtra("num", 2)
                .putExtra("address", list("addresses").getJSONObject(0).toJavaObject(AddressListEntity.DataBean.PageDataBean.class));
    }
}
