// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout): no reachable registry serves it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colour resources: [0] header background, [1] header text. */
    void setPrimaryColorsId(int... colorIds);

    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
