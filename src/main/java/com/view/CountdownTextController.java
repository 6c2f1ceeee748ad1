/*
 * Shows a one-second countdown in a TextView by reposting one Runnable through the view's
 * postDelayed, so each tick runs on the view's thread. start() disables the view, stores the count
 * plus one and posts the runnable. Each run counts down, then either redraws prefix, formatted
 * time and suffix and reposts, or at zero re-enables the view, applies any finish text and calls
 * onFinish. The setters change fields the runnable reads, so they apply from the next tick.
 */
package com.view;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountdownTextController {

    private TextView textView;
    private String prefix = "";
    private String suffix = "";
    /**
     * Left null, the last tick's text, for example "01秒", stays on the view after finishing.
     */
    private String finishText = null;
    /**
     * Zero means idle; start() returns at once while it is nonzero.
     */
    private long remainingSeconds = 0;
    private CountdownListener listener;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The count drops before anything is shown; start() adds one, so start(tv, 10, l)
            // first displays 10秒 and finishes 10 seconds later.
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                textView.removeCallbacks(this);
                if (finishText != null) {
                    textView.setText(finishText);
                }
                textView.setEnabled(true);
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                textView.setText(prefix + formatTime(remainingSeconds) + suffix);
                if (listener != null) {
                    listener.onTick(textView, remainingSeconds, prefix + formatTime(remainingSeconds) + suffix);
                }
                textView.postDelayed(tickRunnable, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };

    public void start(TextView textView, long remainingSeconds, CountdownListener listener) {
        if (this.remainingSeconds != 0) {
            return;
        }
        this.textView = textView;
        textView.setEnabled(false);
        this.remainingSeconds = remainingSeconds + 1;
        // A null listener keeps whatever listener was set before.
        if (listener != null) {
            this.listener = listener;
            this.listener.onStart();
        }
        // Removing first leaves at most one tick queued on the view.
        textView.removeCallbacks(tickRunnable);
        textView.post(tickRunnable);
    }

    /**
     * For example 45 gives "45秒"; 3725 gives minutes 62, hours 1, minutes 2 and seconds 3725 -
     * 3600 - 120 = 5, so "0天01时02分05秒".
     */
    private String formatTime(long seconds) {
        String timerString;
        if (seconds < 60) {
            timerString = padTwoDigits(seconds) + "秒";
        } else {
            long minutes = seconds / 60;
            if (minutes < 60) {
                seconds %= 60;
                timerString = "0天00时" + padTwoDigits(minutes) + "分" + padTwoDigits(seconds) + "秒";
            } else {
                long hours = minutes / 60;
                if (hours < 24) {
                    minutes %= 60;
                    timerString = "0天" + padTwoDigits(hours) + "时" + padTwoDigits(minutes) + "分"
                            + padTwoDigits(seconds - (hours * 60 * 60L) - (minutes * 60L)) + "秒";
                } else {
                    long days = hours / 24;
                    hours %= 24;
                    // For 90061 seconds, 1501 - (60 + 1440) leaves 1 minute, giving "1天01时01分01秒".
                    minutes -= 60 * hours + 60 * 24 * days;
                    timerString = "" + days + "天" + padTwoDigits(hours) + "时" + padTwoDigits(minutes) + "分"
                            + padTwoDigits(seconds - (minutes * 60L) - (hours * 60 * 60L) - (days * 60 * 24 * 60L)) + "秒";
                }
            }
        }
        return timerString;
    }

    private String padTwoDigits(long value) {
        // Only 0 to 9 gain a leading zero.
        return value >= 0 && value < 10
                ? "0" + Long.toString(value)
                : "" + value;
    }

    public void setTextParts(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    /**
     * Only the queued tick is cancelled: the view stays disabled, onFinish is not called and the
     * count is kept. textView must already be set.
     */
    public void stop() {
        if (tickRunnable != null) {
            textView.removeCallbacks(tickRunnable);
        }
    }

    public void setRemainingSeconds(long seconds) {
        remainingSeconds = seconds;
    }

    public void setTextView(TextView tv) {
        textView = tv;
    }

    public interface CountdownListener {
        void onStart();

        void onTick(TextView view, long remainingTime, String text);

        void onFinish();
    }
}
