/*
 * Draws coloured divider bands around RecyclerView items, and subclasses decide per layout
 * position which of the four sides get one. getItemOffsets reserves the space for the chosen sides
 * and onDraw paints each band into it. Both call getDrawSides with the same position, so that
 * method must give the same answer for a position each time. Left and right reserve half a divider
 * each, so two neighbours that both mark their shared side leave one full divider between them;
 * top and bottom reserve a whole one.
 */
package com.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public abstract class AbstractDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels, converted from dp once and truncated: 1 dp at density 2.75
     * gives 2.75, then 2.
     */
    private int dividerSize;
    private Paint paint;

    public AbstractDividerItemDecoration(Context context, float dpDividerSize, @ColorInt int pxColor) {
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpDividerSize, context.getResources().getDisplayMetrics());
        // One fill paint is shared by every band.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(pxColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public AbstractDividerItemDecoration(Context context, int dpDividerSize, @ColorInt int pxColor) {
        this(context, (float) dpDividerSize, pxColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            // This is the layout position, the same one getItemOffsets uses, so the drawn sides
            // match the reserved ones.
            int position = ((RecyclerView.LayoutParams) childView.getLayoutParams()).getViewLayoutPosition();
            // The array must hold at least four entries, in the order documented on getDrawSides.
            boolean[] drawSides = getDrawSides(position);

            if (drawSides[0]) drawLeftDivider(childView, c, parent);
            if (drawSides[1]) drawTopDivider(childView, c, parent);
            if (drawSides[2]) drawRightDivider(childView, c, parent);
            if (drawSides[3]) drawBottomDivider(childView, c, parent);
        }
    }

    private void drawBottomDivider(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Horizontal bands extend one divider past each side, so they cover the corners where
        // vertical bands meet them.
        int left = child.getLeft() - params.leftMargin - dividerSize;
        int right = child.getRight() + params.rightMargin + dividerSize;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + dividerSize;
        c.drawRect(left, top, right, bottom, paint);
    }

    private void drawTopDivider(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin - dividerSize;
        int right = child.getRight() + params.rightMargin + dividerSize;
        int top = child.getTop() - params.topMargin;
        // The band lies above the child, so bottom is the smaller value, and the two are swapped
        // when drawing.
        int bottom = top - dividerSize;
        c.drawRect(left, bottom, right, top, paint);
    }

    private void drawLeftDivider(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - dividerSize;
        int bottom = child.getBottom() + params.bottomMargin + dividerSize;
        int right = child.getLeft() - params.leftMargin;
        // The vertical band ends at the child's left margin and grows leftward by a full divider,
        // although only half is reserved here.
        int left = right - dividerSize;
        c.drawRect(left, top, right, bottom, paint);
    }

    private void drawRightDivider(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - dividerSize;
        int bottom = child.getBottom() + params.bottomMargin + dividerSize;
        int left = child.getRight() + params.rightMargin;
        int right = left + dividerSize;
        c.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Every position, the first included, reserves space for the dividers it paints.
        boolean[] drawSides = getDrawSides(position);
        // With size 4, an item that marks left and right gets 2 on each side.
        int left = drawSides[0] ? dividerSize / 2 : 0;
        int top = drawSides[1] ? dividerSize : 0;
        int right = drawSides[2] ? dividerSize / 2 : 0;
        int bottom = drawSides[3] ? dividerSize : 0;
        outRect.set(left, top, right, bottom);
    }

    /**
     * @return boolean[leftDrawSide, topDrawSide, rightDrawSide, bottomDrawSide]
     */
    public abstract boolean[] getDrawSides(int position);
}
