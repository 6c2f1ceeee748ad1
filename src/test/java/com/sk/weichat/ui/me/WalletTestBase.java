package com.sk.weichat.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sk.weichat.AppTestSupport;
import com.sk.weichat.R;
import com.sk.weichat.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet tests' shared part: the API server stand-in with the sample data, logged in; screens
 * started as the app starts them and destroyed after each test, so none stays on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {
    protected ApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = AppTestSupport.startServerAndLogin(null);
    }

    /** Idles first: a debounced click is accepted again only once its posted re-enable has run. */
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

    protected JSONObject user() {
        return server.getData().getJSONObject("user");
    }

    protected JSONArray list(String name) {
        return server.getData().getJSONArray(name);
    }

    /** Runs what is due first, so a debounced click is accepted again. */
    protected static void click(Activity screen, int id) {
        AppTestSupport.idle();
        screen.findViewById(id).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row at position. */
    protected static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen that screen starts, waiting for it when a request comes first. */
    protected static Intent started(Activity screen) {
        Intent[] intent = new Intent[1];
        AppTestSupport.waitUntil(() -> (intent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
