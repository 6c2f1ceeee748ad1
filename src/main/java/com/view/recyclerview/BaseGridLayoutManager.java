/*
 * GridLayoutManager that can give the adapter's footer a whole row while every other position
 * takes one span. With 3 spans and a footer at position 7, items 0 to 6 fill rows of three and the
 * footer sits alone in a full row.
 */
package com.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class BaseGridLayoutManager extends GridLayoutManager {

    public BaseGridLayoutManager(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public BaseGridLayoutManager(Context context, int spanCount, int orientation,
                                 boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * The value from getSpanCount() is captured once, when this is called.
     */
    public void setAdapterSpanSizeLookup(BaseRecyclerAdapter<?> ra) {
        setSpanSizeLookup(new GridSpanSizeLookup(ra, getSpanCount()));
    }

    private class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private BaseRecyclerAdapter<?> adapter;
        private int spanCount;

        private GridSpanSizeLookup(BaseRecyclerAdapter<?> ra, int spanCount) {
            this.adapter = ra;
            this.spanCount = spanCount;
        }

        /**
         * The adapter is asked at layout time, so showing or hiding the footer changes the answer
         * without a new lookup.
         */
        @Override
        public int getSpanSize(int position) {
            if (adapter.isFooterPosition(position))
                return spanCount;
            return 1;
        }
    }
}
