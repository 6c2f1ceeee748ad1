/*
 * Robolectric tests for the share-to-friend screen, run against a real SQLite database that each
 * test fills through friend() before opening ShareNewGroup with a fixed share payload. listOf()
 * waits for the asynchronously filled list, and tapAndSend() taps a row and presses send in the
 * popup that appears. After a send, the tests check the stored chat_message rows, the dialog that
 * follows, the finish broadcast and the next started activity. The last test calls SortHelper
 * directly to check how names map to section letters.
 */
package com.sk.weichat.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.ScreenTest;
import com.sk.weichat.adapter.FriendAdapter;
import com.sk.weichat.db.SQLiteHelper;
import com.sk.weichat.sortlist.SortHelper;
import com.sk.weichat.sortlist.SortModel;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.view.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareNewGroupTest extends ScreenTest {
    /**
     * Share payload put in the intent extra; the first test expects it stored unchanged as the
     * sent message's objectId and expects its appName to label the back button.
     */
    private static final String SHARE = "{\"appName\":\"Demo\",\"title\":\"t\"}";
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The helper is a shared instance, so every test writes into the same database the screen
        // reads, and tearDown closes it after each test.
        db = SQLiteHelper.getInstance().getWritableDatabase();
    }

    @After
    public void tearDown() {
        SQLiteHelper.getInstance().close();
    }

    @Test
    public void listsFriendsByLetterJumpsBySideBarAndSharesToTheTappedFriend() {
        // Ten friends Amy10 to Amy19 fill the A section, so the Z section starts off screen and
        // the sidebar jump has to scroll the list.
        for (int i = 10; i < 20; i++) {
            friend("10001", "a" + i, "Amy" + i, null, 0, 0);
        }
        friend("10001", "u1", "张三", null, 0, 0);
        // The remark name wins over the nickname, so this row is listed as Bob under B rather than
        // as alice under A.
        friend("10001", "u2", "alice", "Bob", 0, 0);
        // A name starting with a digit has no letter and falls into the # section, which sorts
        // last.
        friend("10001", "u3", "123", null, 0, 0);
        // Owned by another user, so this row must not appear in the list.
        friend("20002", "u4", "王五", null, 0, 0);
        ShareNewGroup activity = open();
        ListView list = listOf(activity);
        List<String> names = names(list);
        // 13 rows: positions 0 to 9 are the Amys, 10 is Bob, 11 is 张三 (pinyin Z) and 12 is 123
        // (#).
        assertEquals(Arrays.asList("Amy10", "Amy11", "Amy12", "Amy13", "Amy14", "Amy15", "Amy16", "Amy17", "Amy18",
                "Amy19", "Bob", "张三", "123"), names);

        View sideBar = activity.findViewById(R.id.sidebar);
        // No name starts with C, so the list only shows the letter overlay and stays at position
        // 0.
        touch(sideBar, 'C', MotionEvent.ACTION_DOWN);
        assertEquals("C", text(activity, R.id.text_dialog));
        AppTestSupport.idle();
        assertEquals(0, list.getFirstVisiblePosition());
        // Moving to Z scrolls so that position 11 (张三) becomes visible.
        touch(sideBar, 'Z', MotionEvent.ACTION_MOVE);
        AppTestSupport.idle();
        assertTrue(list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() >= 11);

        // Position 11 is 张三, whose userId is u1, so the message row is looked up by friendId u1.
        PopupWindow popup = tapAndSend(activity, list, 11);
        assertEquals("发送给：张三", text(popup.getContentView(), R.id.tv_name));
        ShareDialog dialog = (ShareDialog) dialog();
        // Sending writes the message row right away, before the dialog state changes, so the query
        // can run before idling.
        try (Cursor c = db.rawQuery("SELECT type, objectId, fromUserId, toUserId FROM chat_message WHERE ownerId = ? AND friendId = ?",
                new String[]{"10001", "u1"})) {
            assertTrue(c.moveToNext());
            assertEquals(87, c.getInt(0));
            assertEquals(SHARE, c.getString(1));
            assertEquals("10001", c.getString(2));
            assertEquals("u1", c.getString(3));
        }
        // The 已发送 state only appears once the main looper has run.
        AppTestSupport.idle();
        assertEquals("已发送", text(root(dialog), R.id.tv_state));

        TextView back = dialog.findViewById(R.id.btn_back);
        // The back button is labelled with the appName taken from SHARE.
        assertEquals("返回Demo", back.getText().toString());
        back.performClick();
        // Going back broadcasts the finish action, finishes this screen and starts nothing.
        assertTrue(broadcasts().contains(ShareFinishBroadcaster.ACTION_FINISH_ACTIVITY));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void groupThatIsMutedOrLeftShowsItsTipAndSendsNothingElseCancelOpensMain() {
        // roomTalkTime is in seconds: now + 600 is ten minutes ahead, while now - 600 has already
        // passed and so does not block sending.
        long now = System.currentTimeMillis() / 1000;
        // Names g1 to g5 share the G section, and the loop below relies on them sitting at rows 0
        // to 4 in that order.
        friend("10001", "g1", "g1", null, now + 600, 0);
        friend("10001", "g2", "g2", null, 0, 1);
        friend("10001", "g3", "g3", null, 0, 2);
        friend("10001", "g4", "g4", null, 0, 3);
        friend("10001", "g5", "g5", null, now - 600, 0);
        ShareNewGroup activity = open();
        ListView list = listOf(activity);
        // Paired by index with rows 0 to 3: the future talk time gives the ban tip, and
        // groupStatus 1, 2 and 3 give the kick, disbanded and service-disabled tips in turn.
        int[] tips = {R.string.tip_forward_ban, R.string.tip_forward_kick, R.string.tip_forward_disbanded,
                R.string.tip_group_disable_by_service};
        for (int i = 0; i < tips.length; i++) {
            tapAndSend(activity, list, i);
            assertEquals(activity.getString(tips[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // Blocked groups only show an alert, so no ShareDialog was opened and no message was
        // stored.
        assertFalse(dialog() instanceof ShareDialog);
        assertEquals(0, count("SELECT COUNT(*) FROM chat_message"));

        // g5's talk time has passed and its status is 0, so this send goes through.
        tapAndSend(activity, list, 4);
        assertEquals(1, count("SELECT COUNT(*) FROM chat_message WHERE friendId = 'g5'"));
        // Staying here still broadcasts the finish action and opens MainActivity instead of
        // returning.
        dialog().findViewById(R.id.btn_stay).performClick();
        assertTrue(broadcasts().contains(ShareFinishBroadcaster.ACTION_FINISH_ACTIVITY));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sortLettersComeFromPinyinOrTheFirstLetterElseHash() {
        Map<String, Boolean> exist = new HashMap<>();
        List<String> letters = new ArrayList<>();
        // The identity function makes each name its own sort key, and exist collects each section
        // letter that is used.
        for (SortModel<String> model : SortHelper.buildSortList(Arrays.asList("张三", "9号", "", "bob", "Ann", "李四", "艾米"),
                exist, name -> name)) {
            letters.add(model.getFirstLetter() + model.getBean());
        }
        // Pinyin of the first character gives the letter (艾米 gives A, 李四 gives L). The 9号 and
        // empty names fall into #, which comes after Z, and within A, Ann comes before 艾米.
        assertEquals(Arrays.asList("AAnn", "A艾米", "Bbob", "L李四", "Z张三", "#9号", "#"), letters);
        // Seven names fill only five distinct sections, because A and # each hold two names.
        assertEquals(5, exist.size());
        assertTrue(exist.keySet().containsAll(Arrays.asList("A", "B", "L", "Z", "#")));
    }

    /**
     * roomFlag is set only for userIds starting with g, which is how the second test turns its
     * rows into groups.
     */
    private void friend(String owner, String userId, String nickName, String remarkName, long talkTime, int groupStatus) {
        ContentValues values = new ContentValues();
        values.put("ownerId", owner);
        values.put("userId", userId);
        values.put("nickName", nickName);
        values.put("remarkName", remarkName);
        values.put("roomFlag", userId.startsWith("g") ? 1 : 0);
        values.put("roomTalkTime", talkTime);
        values.put("groupStatus", groupStatus);
        db.insert("friend", null, values);
    }

    private ShareNewGroup open() {
        Intent intent = new Intent().putExtra("extra_share_content", SHARE);
        return open(ShareNewGroup.class, intent);
    }

    /**
     * The list fills asynchronously, so each poll advances the main looper 50 ms until the adapter
     * has at least one row, then idles once more so the layout settles.
     */
    private static ListView listOf(ShareNewGroup activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AppTestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter().getCount() > 0;
        });
        AppTestSupport.idle();
        return list;
    }

    private static List<String> names(ListView list) {
        FriendAdapter adapter = (FriendAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reads each row's display name from the adapter, so rows scrolled off screen still
            // count.
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    private static void touch(View sideBar, char letter, int action) {
        // The sidebar is split into 27 equal bands, A to Z then #, and y is the middle of the
        // chosen band; for example C is index 2, so y = height × 2.5 / 27, which is 50 for a
        // 540-pixel bar.
        float y = sideBar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    private static PopupWindow tapAndSend(ShareNewGroup activity, ListView list, int position) {
        // ListView only keeps views for visible rows, so the row is scrolled into view first and
        // then found by subtracting the first visible position.
        list.setSelection(position);
        AppTestSupport.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Clicking a row opens a send popup, taken here as the most recent PopupWindow of the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        return popup;
    }

    /**
     * Expects a single-value query such as COUNT(*), which always returns exactly one row.
     */
    private int count(String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToNext();
            return c.getInt(0);
        }
    }

    /**
     * Lists the actions of every broadcast the application has sent so far in the test.
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
