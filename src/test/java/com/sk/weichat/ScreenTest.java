package com.sk.weichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.server.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen tests' shared part: the API server stand-in with the sample data, logged in; screens
 * started as the app starts them and destroyed after each test, so none stays on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected ApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServerAndLogin(null);
        // A test that ends right after a bound click leaves ButterKnife's clicks switched off: the
        // looper is cleared before the click's re-enabling runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        AppTestSupport.idle();
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** With true the app's requests go to a port where nothing listens, as on a lost network. */
    protected void networkLost(boolean lost) {
        RuntimeEnvironment.getApplication().getSharedPreferences("weichat", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", lost ? "http://127.0.0.1:1" : server.getBaseUrl()).commit();
    }

    protected JSONObject user() {
        return server.getData().getJSONObject("user");
    }

    protected JSONArray list(String name) {
        return server.getData().getJSONArray(name);
    }

    /** The screen's list. */
    protected RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    protected int rows(Activity screen) {
        RecyclerView list = list(screen);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The list, laid out in 480 x 800 pixels. */
    protected RecyclerView laidOut(Activity screen) {
        RecyclerView list = list(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Scrolls the list to its end, where the refresh layout asks for the next page. */
    protected void scrollToEnd(Activity screen) {
        laidOut(screen).scrollBy(0, 100000);
    }

    /** Pulls the refresh layout around the screen's list down far enough to refresh. */
    protected void pull(Activity screen) {
        View layout = (View) list(screen).getParent();
        float distance = 200 * screen.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    protected View row(Activity screen, int position) {
        return laidOut(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Runs what is due first, so a debounced click is accepted again. */
    protected static void click(View root, int id) {
        AppTestSupport.idle();
        root.findViewById(id).performClick();
    }

    protected static void click(Activity screen, int id) {
        click(root(screen), id);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(root(screen), id, text);
    }

    protected static String text(Activity screen, int id) {
        return text(root(screen), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen that screen starts, waiting for it when a request comes first. */
    protected static Intent started(Activity screen) {
        Intent[] intent = new Intent[1];
        AppTestSupport.waitUntil(() -> (intent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
