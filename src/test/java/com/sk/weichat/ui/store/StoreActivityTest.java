/*
 * Drives the store screen end to end: each test edits the fixture lists reached through list(...)
 * before opening StoreActivity, then waits on what the screen shows. Categories become tabs, each
 * with its own goods list. An empty category list shows the iv_chongxing mark, and a stopped
 * server shows the 网络异常 toast. A goods row shows its name, sold count and two prices, and a click
 * opens GoodsDetailsActivity with the goods id. The list loads in pages of 20, asks again for a
 * page that failed, stops after the last short page, and reloads page one on a pull down.
 */
package com.sk.weichat.ui.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;

import org.junit.Test;

public class StoreActivityTest extends ShopTestBase {

    @Test
    public void categoriesBecomeTabsWithAGoodsPageEach() {
        StoreActivity store = open(StoreActivity.class, null);
        TabLayout tabs = store.findViewById(R.id.tablayout);
        // Categories arrive asynchronously, so the test waits for all three tabs before reading
        // their titles.
        AppTestSupport.waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("数码", tabs.getTabAt(0).getText());
        assertEquals("食品", tabs.getTabAt(2).getText());
        AppTestSupport.waitUntil(() -> rows(store) == 3);
        assertEquals("蓝牙耳机", text(row(store, 0), R.id.tv_title));

        // Both tabs hold three goods, so the wait also checks the first title; the count alone
        // would pass before the page changes.
        tabs.getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(store) == 3 && text(row(store, 0), R.id.tv_title).equals("坚果礼盒"));
    }

    @Test
    public void noCategoriesShowsTheMarkAndAFailedRequestTheNetworkToast() {
        // The list is cleared before the screen opens, so its first request already gets no
        // categories.
        list("categories").clear();
        StoreActivity empty = open(StoreActivity.class, null);
        AppTestSupport.waitUntil(() -> empty.findViewById(R.id.iv_chongxing).getVisibility() == View.VISIBLE);
        assertEquals(0, ((TabLayout) empty.findViewById(R.id.tablayout)).getTabCount());

        // With the server stopped, a freshly opened screen's request fails and shows the toast.
        server.stop();
        open(StoreActivity.class, null);
        AppTestSupport.waitUntil(() -> "网络异常".equals(toast()));
    }

    @Test
    public void goodsRowsShowPricesAndOpenTheirDetails() {
        StoreActivity store = open(StoreActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(store) == 3);
        View row = row(store, 1);
        assertEquals("充电宝", text(row, R.id.tv_title));
        assertEquals("已售210件", text(row, R.id.tv_num));
        assertEquals("￥99.9", text(row, R.id.tv_price));
        assertEquals("￥129.0", text(row, R.id.tv_yj));

        row.performClick();
        Intent intent = started(store);
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 would come back if the id were missing, so 2 proves the second row's id
        // was passed.
        assertEquals(2, intent.getIntExtra("goods_id", 0));
    }

    /** 23 goods in 数码 make two pages of 20; 45 would make three. */
    @Test
    public void theEndOfTheListLoadsTheNextPageUntilTheLastAndPullingDownReloadsPageOne() {
        // The three fixture goods plus 20 copies make 23, which is one full page of 20 and a
        // second page of 3.
        addGoods(20);
        StoreActivity store = open(StoreActivity.class, null);
        AppTestSupport.waitUntil(() -> rows(store) == 20);
        // a page that failed on the network is asked for again
        networkLost(true);
        scrollToEnd(store);
        AppTestSupport.waitUntil(() -> "网络异常".equals(toast()));
        networkLost(false);
        // Scrolling back up 100 px lets the next scrollToEnd scroll down and reach the bottom
        // again.
        laidOut(store).scrollBy(0, -100);
        scrollToEnd(store);
        AppTestSupport.waitUntil(() -> rows(store) == 23);

        // the last page came: reaching the end again asks for nothing, even with more goods now
        addGoods(22);
        scrollToEnd(store);
        // A fixed half-second wait is used because the check is that nothing changes, which has no
        // condition to wait for.
        long settled = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        // Adding 22 goods raised the total to 45, yet the rows stay at 23 because the short second
        // page ended paging.
        assertEquals(23, rows(store));

        RecyclerView list = laidOut(store);
        list.scrollToPosition(0);
        // A second layout after scrollToPosition(0) leaves the list at its top, where it cannot
        // scroll up, so the drag goes to the refresh layout.
        laidOut(store);
        View refresh = (View) list.getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // Each step is {action, y} with Android's codes 0 = down, 2 = move and 1 = up; the finger
        // goes from y 10 to 400, a 390 px pull down.
        for (int[] step : new int[][]{{0, 10}, {2, 200}, {2, 400}, {1, 400}}) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        // The refresh reloads page one, which holds 20 of the 45 goods.
        AppTestSupport.waitUntil(() -> rows(store) == 20);
        scrollToEnd(store);
        // Loading works again after the refresh: the next page brings 20 more, 40 in all.
        AppTestSupport.waitUntil(() -> rows(store) == 40);
    }

    /**
     * Each copy clones the first goods and gets the id 100 plus the current count, so ids stay
     * distinct; with 3 goods the first copy is 103, named 商品103.
     */
    private void addGoods(int count) {
        for (int i = 0; i < count; i++) {
            JSONObject goods = (JSONObject) list("goods").getJSONObject(0).clone();
            goods.put("id", 100 + list("goods").size());
            goods.put("name", "商品" + goods.get("id"));
            list("goods").add(goods);
        }
    }
}
