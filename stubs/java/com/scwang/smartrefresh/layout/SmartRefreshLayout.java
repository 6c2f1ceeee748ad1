// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
// serves in the form the code calls: a layout around one scrolling child. A drag down at the top
// of the child calls the refresh listener; reaching the bottom of the child calls the load-more
// listener while load-more is on and more data remains.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    // How far the finger must travel before a released drag starts a refresh or a load-more.
    private final float triggerDistance;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View child = getChildAt(0);
        if (child instanceof RecyclerView) {
            // A scroll that ends at the bottom of the list asks for the next page.
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Switches pull-to-refresh on or off. */
    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Switches load-more on or off. */
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Finishes the refresh. */
    public void finishRefresh() {
        refreshing = false;
    }

    /** Finishes the load-more. */
    public void finishLoadMore() {
        loading = false;
    }

    /** Finishes the refresh and marks that no more data remains. */
    public void finishRefreshWithNoMoreData() {
        finishRefresh();
        setNoMoreData(true);
    }

    /** Finishes the load-more and marks that no more data remains. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    /** Sets or clears the "no more data" mark; while set, load-more is not called. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    private boolean canRefresh() {
        return refreshListener != null && refreshEnabled && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && loadMoreEnabled && !noMoreData && !refreshing && !loading;
    }

    private void startLoadMore() {
        if (canLoadMore()) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    // A drag down while the child is at its top, or up while it is at its bottom, belongs to this
    // layout rather than to the child.
    private boolean isOwnDrag(float dy) {
        View child = getChildAt(0);
        return child != null && (dy > touchSlop && canRefresh() && !child.canScrollVertically(-1)
                || dy < -touchSlop && canLoadMore() && !child.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isOwnDrag(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (child != null && isOwnDrag(dy)) {
                    // The child follows the finger at half speed to show the pull.
                    child.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (child != null) {
                    child.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOwnDrag(dy)) {
                    if (dy >= triggerDistance) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else if (dy <= -triggerDistance) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
