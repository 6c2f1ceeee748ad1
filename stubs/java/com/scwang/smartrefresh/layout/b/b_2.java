// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the load-more
// listener, called when the list reaches its bottom.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void a(j refreshLayout);
}
