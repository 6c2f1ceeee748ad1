/*
 * Tests RedDetailActivity's monthly list of red packets. It has a sent tab and a received tab
 * (tv_lqd), a month chosen in a DatePickerDialog on the title, 20-row pages with pull to refresh,
 * and RedDetailsActivity opened from a row. The screen opens on the current month, so tests move
 * sample packets into it by rewriting sendTime or a receiver's time in the server's redPackets
 * array, in seconds. Header texts show the month's count and total.
 */
package com.sk.weichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.bean.redpacket.OpenRedpacket;
import com.sk.weichat.ui.me.redpacket.RedDetailsActivity;

import org.junit.Test;

public class RedDetailActivityTest extends ScreenTest {

    /** Picks a month (from 0) in the title's date picker. */
    private static void pickMonth(RedDetailActivity red, int year, int month) {
        // Clicking the title opens the picker. updateDate followed by the positive button applies
        // the month, and idling lets the list request for that month go out.
        click(red, R.id.tv_title_center);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void listsThisMonthSwitchesTabAndMonthAndOpensAPacket() {
        // the sample user's 恭喜发财 (10.0) is moved to this month
        list("redPackets").getJSONObject(0).put("sendTime", System.currentTimeMillis() / 1000);
        RedDetailActivity red = open(RedDetailActivity.class, null);
        // The single moved packet gives one row, the count 共(1)笔 and the total ¥10.0.
        AppTestSupport.waitUntil(() -> rows(red) == 1);
        assertEquals("共(1)笔", text(red, R.id.tv_zfc_num));
        assertEquals("¥10.0", text(red, R.id.tv_zfc_jiner));
        assertEquals("发出", text(row(red, 0), R.id.tv_type));

        // The received tab is selected at once, while its count changes only when the reply
        // arrives.
        click(red, R.id.tv_lqd);
        assertTrue(red.findViewById(R.id.tv_lqd).isSelected());
        assertEquals("当月领取", text(red, R.id.tv_zfc_hint));
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(0)笔"));
        assertEquals(0, rows(red));

        // Month 5 counts from 0, so it is June, and the title shows 2024年06月. That month holds a
        // sample receipt of 6.6.
        pickMonth(red, 2024, 5);
        assertEquals("2024年06月", text(red, R.id.tv_title_center));
        AppTestSupport.waitUntil(() -> rows(red) == 1);
        assertEquals("领取", text(row(red, 0), R.id.tv_type));
        assertEquals("¥6.6", text(red, R.id.tv_zfc_jiner));

        // The row click starts RedDetailsActivity with the packet as a serializable OpenRedpacket
        // extra.
        row(red, 0).performClick();
        Intent details = started(red);
        assertEquals(RedDetailsActivity.class.getName(), details.getComponent().getClassName());
        OpenRedpacket packet = (OpenRedpacket) details.getSerializableExtra("openRedpacket");
        assertEquals("端午安康", packet.getPacket().getGreetings());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageAndPullingReloadsTheTabShowing() {
        // Twenty-five packets sent now: the first page shows 20 rows while the header counts all
        // 25.
        for (int i = 0; i < 25; i++) {
            list("redPackets").add(sentNow(100 + i));
        }
        RedDetailActivity red = open(RedDetailActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(red) == 20);
        assertEquals("共(25)笔", text(red, R.id.tv_zfc_num));
        // a page that failed on the network is asked for again
        networkLost(true);
        // Reaching the end asks for page two while requests go to a port where nothing listens, so
        // the failure toast shows.
        scrollToEnd(red);
        AppTestSupport.waitUntil(() -> "网络异常".equals(toast()));
        networkLost(false);
        // Scrolling back a little and then to the end again makes the list ask for page two once
        // more, and it brings the other 5 rows.
        laidOut(red).scrollBy(0, -100);
        scrollToEnd(red);
        AppTestSupport.waitUntil(() -> rows(red) == 25);

        list("redPackets").add(sentNow(200));
        // Back at the top, the pull reaches the refresh layout and reloads from page one: the
        // header shows 26 and the list holds 20 rows.
        laidOut(red).scrollBy(0, -100000);
        pull(red);
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(26)笔"));
        assertEquals(20, rows(red));

        click(red, R.id.tv_lqd);
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(0)笔"));
        // the sample user's 5.0 of 大吉大利 is moved to this month
        list("redPackets").getJSONObject(1).getJSONArray("receivers").getJSONObject(0)
                .put("time", System.currentTimeMillis() / 1000);
        // The pull on the received tab shows the receipt moved to now, so a pull reloads the tab
        // that is showing.
        pull(red);
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(1)笔"));
        assertEquals("领取", text(row(red, 0), R.id.tv_type));
    }

    /** A packet of 1.0 that the sample user sends now. */
    private JSONObject sentNow(int id) {
        // The id is a string, the userId is the logged-in user's so the packet counts as sent by
        // them, and sendTime is in seconds.
        JSONObject packet = new JSONObject();
        packet.put("id", String.valueOf(id));
        packet.put("userId", user().getString("userId"));
        packet.put("money", 1.0);
        packet.put("sendTime", System.currentTimeMillis() / 1000);
        return packet;
    }

    @Test
    public void detailsShowSenderGreetingTotalAndReceivers() {
        RedDetailActivity red = open(RedDetailActivity.class, null);
        // The current month's empty reply is waited for first. Month 4 is May 2024, which holds
        // the sample packet whose details follow.
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(0)笔"));
        pickMonth(red, 2024, 4);
        AppTestSupport.waitUntil(() -> rows(red) == 1);
        row(red, 0).performClick();

        RedDetailsActivity details = open(RedDetailsActivity.class, started(red));
        assertEquals("小王的红包", text(details, R.id.tv_sender));
        assertEquals("恭喜发财", text(details, R.id.tv_greetings));
        assertEquals("¥10.0", text(details, R.id.tv_money));
        // The details list one row per receiver, with each receiver's name and amount.
        assertEquals(2, rows(details));
        assertEquals("小李", text(row(details, 0), R.id.tv_name));
        assertEquals("¥6.5", text(row(details, 0), R.id.tv_money));
        assertEquals("小张", text(row(details, 1), R.id.tv_name));
    }

    @Test
    public void aRefusedListOrPacketShowsAToast() {
        RedDetailActivity red = open(RedDetailActivity.class, null);
        AppTestSupport.waitUntil(() -> text(red, R.id.tv_zfc_num).equals("共(0)笔"));
        pickMonth(red, 2024, 4);
        AppTestSupport.waitUntil(() -> rows(red) == 1);
        // The packet is removed from the server after it was listed, so the row is still shown but
        // the details request is refused with a toast.
        list("redPackets").remove(0);
        row(red, 0).performClick();
        AppTestSupport.waitUntil(() -> "红包不存在".equals(toast()));

        // With the changed token the received tab's request is refused, and the screen shows 数据异常.
        user().put("accessToken", "expired");
        click(red, R.id.tv_lqd);
        AppTestSupport.waitUntil(() -> "数据异常".equals(toast()));
    }
}
