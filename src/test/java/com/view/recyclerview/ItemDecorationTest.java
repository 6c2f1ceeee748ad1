/*
 * Checks the offsets and painting of the item decorations on real laid-out lists. list() builds a
 * RecyclerView of a given width with a linear or grid manager, generated rows and the decoration.
 * offsets() then reads each child's left, top, right and bottom decoration in pixels. Painted
 * dividers are caught by RecordingCanvas, which keeps every rectangle and colour passed to
 * drawRect, in order.
 */
package com.view.recyclerview;

import static com.view.recyclerview.RecyclerTestSupport.layout;
import static com.view.recyclerview.RecyclerTestSupport.newRecyclerView;
import static com.view.recyclerview.RecyclerTestSupport.offsets;
import static com.view.recyclerview.RecyclerTestSupport.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.sk.weichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDecorationTest {

    /** A laid-out list of count rows, in a grid when spanCount > 1, with the decoration on. */
    private static RecyclerView list(int width, int spanCount, int count, RecyclerView.ItemDecoration decoration) {
        RecyclerView recyclerView = newRecyclerView(width, 600);
        // A span count of 1 gives a plain vertical list; more gives a grid with that many columns.
        recyclerView.setLayoutManager(spanCount > 1
                ? new GridLayoutManager(recyclerView.getContext(), spanCount)
                : new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new RecyclerTestSupport.TextAdapter(recyclerView.getContext(), rows(count)));
        recyclerView.addItemDecoration(decoration);
        // The layout comes after the decoration is added, so each child's offsets already include
        // it.
        layout(recyclerView);
        return recyclerView;
    }

    @Test
    public void drawableDecorationSpacesRowsAndPaintsAfterAllButTheLast() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        RecyclerView recyclerView = list(300, 1, 3, new DrawableItemDecoration(resources,
                R.color.view_line, R.dimen.dp10, LinearLayoutManager.VERTICAL));
        int size = resources.getDimensionPixelSize(R.dimen.dp10);
        View first = recyclerView.getChildAt(0);
        // The 10 dp gap sits between row 0's bottom and row 1's top.
        assertEquals(first.getBottom() + size, recyclerView.getChildAt(1).getTop());

        RecyclerTestSupport.RecordingCanvas canvas = new RecyclerTestSupport.RecordingCanvas();
        recyclerView.onDraw(canvas);
        // Three rows draw only two rectangles, because nothing is painted after the last row.
        assertEquals(2, canvas.rects.size());
        // The divider spans the full list width of 300 and is one gap tall, directly under the
        // first row.
        assertEquals(new RectF(0, first.getBottom(), 300, first.getBottom() + size), canvas.rects.get(0));
        assertEquals(resources.getColor(R.color.view_line), (int) canvas.colors.get(0));
    }

    @Test
    public void abstractDividerReservesAndPaintsTheSidesTheSubclassPicks() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The decoration was given a width of 4; this converts it from dp to pixels as the
        // expected size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
        // Left and right on every row, bottom on odd positions only.
        AbstractDividerItemDecoration decoration = new AbstractDividerItemDecoration(
                RuntimeEnvironment.getApplication(), 4, Color.RED) {
            @Override
            public boolean[] getDrawSides(int position) {
                // The array order is left, top, right, bottom, as the offsets asserted below show.
                return new boolean[]{true, false, true, position % 2 == 1};
            }
        };
        RecyclerView recyclerView = list(300, 1, 3, decoration);
        int[][] offsets = offsets(recyclerView);
        // Each side line reserves half its width per row, while the bottom line on odd row 1
        // reserves the full width.
        assertArrayEquals(new int[]{size / 2, 0, size / 2, 0}, offsets[0]);
        assertArrayEquals(new int[]{size / 2, 0, size / 2, size}, offsets[1]);
        assertArrayEquals(new int[]{size / 2, 0, size / 2, 0}, offsets[2]);

        RecyclerTestSupport.RecordingCanvas canvas = new RecyclerTestSupport.RecordingCanvas();
        recyclerView.onDraw(canvas);
        // Three rows with left and right lines make 6 rectangles, plus row 1's bottom line, which
        // makes 7. Row 1's bottom is the fifth one drawn, at index 4.
        assertEquals(7, canvas.rects.size());
        View second = recyclerView.getChildAt(1);
        // The bottom line reaches one full width past each side of the row, past the half width
        // the side reserves.
        assertEquals(new RectF(second.getLeft() - size, second.getBottom(), second.getRight() + size,
                second.getBottom() + size), canvas.rects.get(4));
        assertEquals(Color.RED, (int) canvas.colors.get(4));
    }

    @Test
    public void gridEdgeDecorationGivesEveryColumnTheSameGaps() {
        // Three columns with spacing 30 and edges included: each column's left plus right is 40
        // (30+10, 20+20, 10+30). Top 30 goes only on the first row, and every row gets bottom 30,
        // so each gap between columns is 10+20 = 30.
        int[][] edge = offsets(list(300, 3, 6, new GridEdgeItemDecoration(3, 30, true)));
        assertArrayEquals(new int[]{30, 30, 10, 30}, edge[0]);
        assertArrayEquals(new int[]{20, 30, 20, 30}, edge[1]);
        assertArrayEquals(new int[]{10, 0, 30, 30}, edge[5]);

        // Without edges, column c gets left c*30/3 and right 30 minus (c+1)*30/3, so column 0 is 0
        // and 20. Rows after the first get top 30.
        int[][] inner = offsets(list(300, 3, 6, new GridEdgeItemDecoration(3, 30, false)));
        assertArrayEquals(new int[]{0, 0, 20, 0}, inner[0]);
        assertArrayEquals(new int[]{10, 30, 10, 0}, inner[4]);
    }

    @Test
    public void gridSpacingDecorationSplitsSpacingByColumn() {
        // Width 1000, spacing 20, four columns: items are 235 wide, so 15 px goes to the edges.
        int[][] offsets = offsets(list(1000, 4, 8, new GridSpacingItemDecoration(20, 4)));
        // Column c gets left 5*c and right 15 minus 5*c. Neighbours therefore always add up to 20,
        // for example 15 + 5.
        assertArrayEquals(new int[]{0, 0, 15, 0}, offsets[0]);
        assertArrayEquals(new int[]{5, 0, 10, 0}, offsets[1]);
        assertArrayEquals(new int[]{10, 0, 5, 0}, offsets[2]);
        assertArrayEquals(new int[]{15, 0, 0, 0}, offsets[3]);
        assertArrayEquals(new int[]{0, 20, 15, 0}, offsets[4]);
        assertArrayEquals(new int[]{5, 20, 10, 0}, offsets[5]);

        // Scrolled back up, rows are laid out from their last column: every column keeps its sides.
        RecyclerView grid = list(1000, 4, 400, new GridSpacingItemDecoration(20, 4));
        // Scrolling far down and back up lays out the top rows again, this time from the bottom
        // up.
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, -100000);
        offsets = offsets(grid);
        int[] lefts = {0, 5, 10, 15};
        for (int i = 0; i < offsets.length; i++) {
            // Each child's column is taken from its adapter position mod 4, not from the order in
            // which children were attached.
            assertEquals(lefts[grid.getChildAdapterPosition(grid.getChildAt(i)) % 4], offsets[i][0]);
        }
    }

    @Test
    public void spaceDecorationSetsTheChosenSide() {
        // Without a side given, the space goes under each row.
        assertArrayEquals(new int[]{0, 0, 0, 12}, offsets(list(300, 1, 2, new SpaceItemDecoration(12)))[1]);
        assertArrayEquals(new int[]{12, 0, 0, 0}, offsets(list(300, 1, 2,
                new SpaceItemDecoration(12, SpaceItemDecoration.Location.LEFT)))[1]);
    }
}
