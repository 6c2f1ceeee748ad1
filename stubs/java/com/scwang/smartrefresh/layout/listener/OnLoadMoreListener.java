// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the load-more
// listener, called when the list reaches its bottom.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
