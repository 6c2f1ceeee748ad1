/*
 * Reserves dividerSize on each item's right side (horizontal) or bottom (vertical) and paints a
 * ColorDrawable into that gap across the parent's padded height or width. Offsets are reserved for
 * every item, the last included, but onDraw skips the last one, so it keeps a blank gap of that
 * size.
 */
package com.view.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Paints a solid divider after each attached child except the list's last item. Any orientation
 * other than LinearLayoutManager.HORIZONTAL is treated as vertical.
 */
public class DrawableItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerSize;
    private final int orientation;

    public DrawableItemDecoration(Resources resources, @ColorRes int colorId, @DimenRes int dimenId, int orientation) {
        // Colour and size are read from resources once; getDimensionPixelSize rounds the dimension
        // to whole pixels.
        this.divider = new ColorDrawable(resources.getColor(colorId));
        this.dividerSize = resources.getDimensionPixelSize(dimenId);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Bands span the parent's padded height, not only the child's.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            // Only the list's last item is skipped, so the item at the edge of a partly scrolled
            // list keeps its divider.
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band starts after the child's right margin, in the gap getItemOffsets
                // reserved.
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band starts below the child's bottom margin, in the gap getItemOffsets
                // reserved.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only one side is set, so the other three stay as RecyclerView passed them.
        if (orientation == LinearLayoutManager.HORIZONTAL)
            outRect.set(0, 0, dividerSize, 0);
        else outRect.set(0, 0, 0, dividerSize);
    }
}
