/*
 * Exercises BaseRecyclerAdapter through TextAdapter. The footer is one extra adapter position
 * after the rows, held by a FooterViewHolder whose text convert never sets. A
 * BaseGridLayoutManager that uses the adapter as its span lookup makes that footer span the whole
 * row. BottomScrollListener calls onReachBottom only when a scroll stops at the end of the list.
 */
package com.view.recyclerview;

import static com.view.recyclerview.RecyclerTestSupport.layout;
import static com.view.recyclerview.RecyclerTestSupport.newRecyclerView;
import static com.view.recyclerview.RecyclerTestSupport.rows;
import static com.view.recyclerview.RecyclerTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.sk.weichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    @Test
    public void adapterShowsRowsThenTheFooterPlaceholderThenNewData() {
        RecyclerView recyclerView = newRecyclerView(300, 600);
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerTestSupport.TextAdapter adapter =
                new RecyclerTestSupport.TextAdapter(context, new ArrayList<>(Arrays.asList("a", "b")));
        recyclerView.setAdapter(adapter);
        layout(recyclerView);
        assertEquals(Arrays.asList("a", "b"), texts(recyclerView));

        // The footer's expected text is read from the recycler_the_end layout itself, the same
        // layout the data rows inflate.
        String footerText = ((TextView) LayoutInflater.from(context)
                .inflate(R.layout.recycler_the_end, null)).getText().toString();
        adapter.setFooterItemClass(String.class);
        adapter.setShowFooter(true);
        layout(recyclerView);
        // Two rows plus the footer give 3 positions, and the footer is the last one, position 2.
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isFooterPosition(2));
        assertTrue(recyclerView.findViewHolderForAdapterPosition(2) instanceof FooterViewHolder);
        // The placeholder row keeps the footer layout's own text: convert never sees it.
        assertEquals(Arrays.asList("a", "b", footerText), texts(recyclerView));

        // With the footer still on, the last element of the new list is taken as the footer.
        adapter.setData(new ArrayList<>(Arrays.asList("c", "d", "")));
        layout(recyclerView);
        // The last element "" gives way to the footer, so the footer text shows where "" would be.
        assertEquals(Arrays.asList("c", "d", footerText), texts(recyclerView));

        // Shown again it stays one footer; hidden, it leaves only the rows.
        adapter.setShowFooter(true);
        layout(recyclerView);
        // Showing the footer a second time still leaves three rows, not four.
        assertEquals(Arrays.asList("c", "d", footerText), texts(recyclerView));
        adapter.setShowFooter(false);
        layout(recyclerView);
        assertEquals(Arrays.asList("c", "d"), texts(recyclerView));
    }

    @Test
    public void gridLayoutManagerGivesTheFooterAWholeRow() {
        RecyclerView recyclerView = newRecyclerView(300, 600);
        Context context = recyclerView.getContext();
        // Three spans across 300 px make a normal item 100 px wide.
        BaseGridLayoutManager manager = new BaseGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        RecyclerTestSupport.TextAdapter adapter = new RecyclerTestSupport.TextAdapter(context, rows(4));
        adapter.setShowFooter(true);
        // With the adapter as the span lookup, the footer at position 4, after the four rows,
        // takes all 3 spans and is 300 px wide.
        manager.setAdapterSpanSizeLookup(adapter);
        recyclerView.setAdapter(adapter);
        layout(recyclerView);

        assertEquals(100, recyclerView.findViewHolderForAdapterPosition(3).itemView.getWidth());
        assertEquals(300, recyclerView.findViewHolderForAdapterPosition(4).itemView.getWidth());
    }

    @Test
    public void bottomScrollListenerFiresWhenScrollingStopsAtTheBottom() {
        // At 200 px tall, 50 rows are more than fit, so the list can scroll.
        RecyclerView recyclerView = newRecyclerView(300, 200);
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerTestSupport.TextAdapter(context, rows(50)));
        layout(recyclerView);
        // A one-element array lets the anonymous listener change the count.
        int[] calls = {0};
        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            protected void onReachBottom() {
                calls[0]++;
            }
        });

        // A stop in the middle of the list is not reported.
        recyclerView.smoothScrollBy(0, 300);
        // Two seconds let the 300 px scroll finish and settle in the middle of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, calls[0]);

        // 100000 px is far more than the list can scroll, so the scroll stops at the bottom; five
        // seconds let it settle.
        recyclerView.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly one call is made for the one stop at the bottom.
        assertEquals(1, calls[0]);
    }
}
