/*
 * Tests MyCollection against the server's collections array. The extra IS_SEND_COLLECTION picks
 * between send mode, where tapping an item asks for confirmation and returns it as the screen's
 * result, and browse mode, where taps do nothing. Rows are found with rowWith by the prefix of a
 * visible text view, because each row shows a different view depending on the item. Pulls then
 * check reloading, the failure toast with a stopped server, and the empty list after the server
 * refuses an expired token.
 */
package com.sk.weichat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.bean.collection.CollectionEvery;
import com.sk.weichat.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCollectionTest extends ScreenTest {

    @Test
    public void showsEachItemByTypeReloadsOnPullAndReturnsTheConfirmedItem() {
        // The count is read before the screen opens, since the list is expected to show every
        // sample item.
        int count = list("collections").size();
        MyCollection activity = open(true);
        RecyclerView list = list(activity);
        // getChildCount counts the row views the list has laid out, so it matches the item count
        // only while all rows fit in the window.
        AppTestSupport.waitUntil(() -> list.getChildCount() == count);
        View textRow = rowWith(list, R.id.tv_text, "周末一起去爬山");
        assertNotNull(textRow);
        // The prefix match allows more text after these words.
        assertNotNull(rowWith(list, R.id.tv_file, "[文件] 报价单.pdf 356 kB"));
        assertNotNull(rowWith(list, R.id.tv_file, "[视频] c4.mp4 15秒"));
        // images keeps the largest number of thumbnails found in any one row, and the sample
        // data's largest is two.
        int images = 0;
        for (int i = 0; i < count; i++) {
            LinearLayout thumbnails = list.getChildAt(i).findViewById(R.id.ll_images);
            images = Math.max(images, thumbnails.getChildCount());
            // Each thumbnail shows the placeholder until its image loads.
            for (int j = 0; j < thumbnails.getChildCount(); j++) {
                assertTrue(((SimpleDraweeView) thumbnails.getChildAt(j)).getHierarchy().hasPlaceholderImage());
            }
        }
        assertEquals(2, images);

        // The added item is appended to the server's data only, so it appears after a pull and not
        // before.
        JSONObject added = new JSONObject();
        added.put("emojiId", "c9");
        added.put("type", 5);
        added.put("msg", "新收藏");
        added.put("createTime", 1900000000L);
        list("collections").add(added);
        pull(activity);
        AppTestSupport.waitUntil(() -> list.getChildCount() == count + 1);

        rowWith(list, R.id.tv_text, "新收藏").performClick();
        // In send mode a tap opens a ConfirmDialog with tip_confirm_send. Confirming it sets
        // RESULT_OK and finishes the screen, with the item as JSON in the "data" extra.
        assertTrue(dialog() instanceof ConfirmDialog);
        assertEquals(activity.getString(R.string.tip_confirm_send), text(root(dialog()), R.id.tv_content));
        dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The parsed result shows the server's emojiId and msg fields coming back as getEmojiId
        // and getCollectContent.
        CollectionEvery item = JSON.parseObject(shadowOf(activity).getResultIntent().getStringExtra("data"), CollectionEvery.class);
        assertEquals("c9", item.getEmojiId());
        assertEquals("新收藏", item.getCollectContent());
    }

    @Test
    public void browseModeIgnoresTapsAndAFailedPullShowsTheNetworkToastAndEndsTheRefresh() {
        MyCollection activity = open(false);
        RecyclerView list = list(activity);
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0);
        rowWith(list, R.id.tv_text, "周末一起去爬山").performClick();
        // In browse mode no ConfirmDialog is shown and the screen stays open.
        assertFalse(dialog() instanceof ConfirmDialog);
        assertFalse(activity.isFinishing());

        // With the server stopped, the pull's request fails.
        server.stop();
        pull(activity);
        // Waiting on the number of toasts instead of their text tells the second pull's toast
        // apart from the first.
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络异常", toast());
        // The refresh ended, so another pull loads again.
        pull(activity);
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aRefusedReloadEmptiesTheList() {
        MyCollection activity = open(false);
        AppTestSupport.waitUntil(() -> list(activity).getChildCount() > 0);
        // The server refuses the changed token, and the list is emptied. laidOut lays the list out
        // again so getChildCount reflects the emptied adapter.
        user().put("accessToken", "expired");
        pull(activity);
        AppTestSupport.waitUntil(() -> laidOut(activity).getChildCount() == 0);
    }

    private MyCollection open(boolean send) {
        Intent intent = new Intent().putExtra("IS_SEND_COLLECTION", send);
        return open(MyCollection.class, intent);
    }

    /**
     * Returns the first row whose view with the given id is visible and starts with the text, or
     * null if no row matches. It expects every row to hold a view with that id.
     */
    private static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view.getVisibility() == View.VISIBLE && view.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
