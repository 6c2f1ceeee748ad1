/*
 * Builds what the recycler view tests share. newRecyclerView puts a fixed-size RecyclerView into a
 * started Robolectric activity. layout() then measures and places it at exactly the size kept in
 * its layout params, which must happen before children and their decoration offsets exist. rows,
 * texts and offsets make input strings and read back each attached child's text and decoration
 * sides. RecordingCanvas catches drawRect calls so that dividers can be checked without pixels.
 */
package com.view.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sk.weichat.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView in a running activity, laid out at a fixed size, with an adapter whose rows are
 * the main code's recycler_the_end TextView showing each string.
 */
final class RecyclerTestSupport {

    /**
     * There are only static helpers, so no instance is ever needed.
     */
    private RecyclerTestSupport() {
    }

    static RecyclerView newRecyclerView(int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        // The size is kept in the layout params, and layout() reads it back from there.
        root.addView(recyclerView, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        return recyclerView;
    }

    static void layout(RecyclerView recyclerView) {
        int width = recyclerView.getLayoutParams().width;
        int height = recyclerView.getLayoutParams().height;
        // EXACTLY specs make the list take the given size whatever its content.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, width, height);
    }

    static List<String> rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The strings are "row 0" to "row count-1", so every row can be told apart.
            rows.add("row " + i);
        }
        return rows;
    }

    static List<String> texts(RecyclerView recyclerView) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are not listed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** left, top, right, bottom decoration of each attached child. */
    static int[][] offsets(RecyclerView recyclerView) {
        // The layout manager's decoration sizes come from the last layout pass, so they are only
        // filled in after layout().
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int[][] offsets = new int[recyclerView.getChildCount()][];
        for (int i = 0; i < offsets.length; i++) {
            View child = recyclerView.getChildAt(i);
            offsets[i] = new int[]{manager.getLeftDecorationWidth(child), manager.getTopDecorationHeight(child),
                    manager.getRightDecorationWidth(child), manager.getBottomDecorationHeight(child)};
        }
        return offsets;
    }

    static class TextAdapter extends BaseRecyclerAdapter<String> {
        TextAdapter(Context context, List<String> data) {
            super(context, data);
        }

        /**
         * The row view is the inflated TextView itself, so itemView is cast directly.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String data, int position) {
            ((TextView) baseViewHolder.itemView).setText(data);
        }

        @Override
        protected int getItemLayoutRes() {
            return R.layout.recycler_the_end;
        }
    }

    /** Keeps each rectangle drawn on it with its colour. */
    static class RecordingCanvas extends Canvas {
        final List<RectF> rects = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // The coordinates are copied into a new RectF so that RectF.equals can compare them
            // with the expected rectangle.
            rects.add(new RectF(left, top, right, bottom));
            // The colour is read when drawn, so a Paint that is reused and changed later does not
            // alter the record.
            colors.add(paint.getColor());
        }

        @Override
        public void drawRect(Rect r, Paint paint) {
            // The Rect form is sent through the float form so that both are recorded the same way.
            drawRect(r.left, r.top, r.right, r.bottom, paint);
        }
    }
}
