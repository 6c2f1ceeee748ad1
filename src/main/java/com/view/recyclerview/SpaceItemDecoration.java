/*
 * Adds the same spacing on one chosen side of every item, the bottom unless another Location is
 * given.
 */
package com.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Location location = Location.BOTTOM;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpaceItemDecoration(int spacing, Location location) {
        this.spacing = spacing;
        this.location = location;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the chosen side is written; the other three keep the values the rect came in with.
        switch (location) {
            case TOP:
                outRect.top = spacing;
                break;
            case RIGHT:
                outRect.right = spacing;
                break;
            case BOTTOM:
                outRect.bottom = spacing;
                break;
            case LEFT:
                outRect.left = spacing;
                break;
        }
    }

    public enum Location {
        TOP,
        RIGHT,
        BOTTOM,
        LEFT
    }
}
