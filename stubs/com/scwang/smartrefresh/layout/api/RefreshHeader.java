// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout): no reachable registry serves it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The library's onStateChanged takes the layout and old and new RefreshState values, not one int.
 */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** 0 pulling, 1 release to refresh, 2 refreshing, 3 finished, 4 failed. */
    void onStateChanged(int state);
}
