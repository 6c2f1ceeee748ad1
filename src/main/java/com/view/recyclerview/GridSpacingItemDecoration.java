/*
 * Splits spacing between grid columns so every item ends up the same width, with top spacing on
 * every row after the first. With width 1080, spacing 30 and 3 spans, itemWidth is 340 and temp is
 * 20. The columns get left/right offsets of 0/20, 10/10 and 20/0, so each cell loses 20 and every
 * inner gap is 30.
 */
package com.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The width each item has after spanCount - 1 gaps; temp is what each cell must give up to
        // reach it.
        int itemWidth = (int) ((parent.getWidth() - (float) spacing * (spanCount - 1)) / spanCount);
        int temp = parent.getWidth() / spanCount - itemWidth;
        // Adapter position, so row and column follow the item's data index.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        // Each side follows from the item's column alone, so items may be measured in any order.
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = temp;
        } else if ((position + 1) % spanCount == 0) {
            outRect.right = 0;
            outRect.left = temp;
        } else if (position % spanCount == 1) {
            outRect.left = spacing - temp;
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - temp;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((position + 2) % spanCount == 0) {
            outRect.left = spacing / 2;
            outRect.right = spacing - temp;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        outRect.bottom = 0;
    }
}
