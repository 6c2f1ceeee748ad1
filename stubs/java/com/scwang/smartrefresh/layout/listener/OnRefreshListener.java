// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the refresh
// listener, called when the list is pulled down at its top.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
