/*
 * Runs CountdownTextController on a TextView under Robolectric's paused main looper and moves the
 * clock by hand. While counting, the view is disabled and shows the prefix, the seconds in two
 * digits, 秒 and the suffix. At the end it shows the finish text, is enabled again and calls
 * onFinish. The listener sees onStart, then one onTick per second from the start value down to 1,
 * then onFinish. Without a listener the view is still enabled again at the end.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownTextControllerTest {

    @Test
    public void countsDownEachSecondThenShowsTheFinishTextAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);
        activity.setContentView(textView);
        List<String> events = new ArrayList<>();
        CountdownTextController controller = new CountdownTextController();
        controller.setTextParts("剩余", "后重发");
        controller.setFinishText("重新获取");

        controller.start(textView, 3, new CountdownTextController.CountdownListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onTick(TextView view, long remainingTime, String text) {
                events.add(remainingTime + " " + text);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // The view is disabled straight away, before any looper time passes.
        assertFalse(textView.isEnabled());
        // idle() runs only the tasks due now, which show the first tick, 03.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余03秒后重发", textView.getText().toString());
        // Two seconds take the count from 3 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("剩余01秒后重发", textView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No tick shows 0: after the third second the finish text replaces the count, which the
        // events list below also shows.
        assertEquals("重新获取", textView.getText().toString());
        assertTrue(textView.isEnabled());
        assertEquals(Arrays.asList("start", "3 剩余03秒后重发", "2 剩余02秒后重发", "1 剩余01秒后重发", "finish"), events);

        // Once finished it can start again; a day or more shows days, hours, minutes and seconds.
        controller.start(textView, 90061, null);
        shadowOf(Looper.getMainLooper()).idle();
        // 90061 = 86400 + 3600 + 60 + 1, so the count is 1 day, 1 hour, 1 minute and 1 second.
        // Days are not padded, while the other parts have two digits.
        assertEquals("剩余1天01时01分01秒后重发", textView.getText().toString());
    }

    @Test
    public void withoutAListenerTheViewIsEnabledAgainAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);
        activity.setContentView(textView);
        // The listener is null here, yet the end of the countdown must still enable the view.
        new CountdownTextController().start(textView, 1, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(textView.isEnabled());
    }
}
