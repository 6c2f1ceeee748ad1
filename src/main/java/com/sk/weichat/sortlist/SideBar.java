/*
 * Draws 27 index letters in equal rows over the view's height and maps a finger's y position to
 * one of them. choose remembers the letter under the finger, so listener and text view are told
 * only when it changes. Up or cancel clears that choice and hides the text view. setExistMap
 * decides which letters are drawn dark and redraws the view.
 */
package com.sk.weichat.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The index letters A-Z and # from top to bottom. Touching one reports it to the listener and shows
 * it in the text view until the finger lifts. Letters that have rows are drawn darker.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Only the keys count: containsKey is checked, so a letter mapped to false is still drawn
     * dark.
     */
    private Map<String, Boolean> existMap = new HashMap<>();
    /**
     * -1 means no finger is down, so the first touch always counts as a change.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels converted to pixels, so the letters follow the user's font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setExistMap(Map<String, Boolean> existMap) {
        this.existMap = existMap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a height of 540 px, each of the 27 rows is 20 px.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(existMap.containsKey(LETTERS[i]) ? Color.DKGRAY : Color.LTGRAY);
            // The baseline sits a quarter row above the row's bottom: row 0 of 20 px draws at y
            // 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With y 270 of a 540 px height: 270 / 540 × 27 = 13.5, which truncates to 13, the letter
        // "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamped, because a finger dragged above the top or below the bottom gives an index
        // outside 0..26.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Resetting choose here means the next touch reports its letter again, even if it is the
        // same one.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        // Returning true keeps the MOVE and UP events coming to this view after the DOWN.
        return true;
    }
}
