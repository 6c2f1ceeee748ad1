// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the refresh
// listener, called when the list is pulled down at its top.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void b(j refreshLayout);
}
