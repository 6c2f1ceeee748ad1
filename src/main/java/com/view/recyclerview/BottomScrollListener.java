package com.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Fires when scrolling stops at the bottom of the list. Here 0 is SCROLL_STATE_IDLE.
 */
public abstract class BottomScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 滚动停止 (newState == 0) 且列表不能再向下滚动
        if (newState == 0 && !recyclerView.canScrollVertically(1)) {
            onReachBottom();
        }
    }

    /**
     * 滚动停止且列表到达底部时回调
     */
    protected abstract void onReachBottom();
}
