// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the refresh layout
// as it is handed to the refresh and load-more callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
