/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (1.0.x), with the members the
 * customer-service SDK's screens call.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);
}
