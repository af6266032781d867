/*
 * Single callback with no arguments; CalendarToolsAdapter calls it once, on its first setData.
 */
package com.hy.mainui.activitys;

/**
 * 列表的数据请求结束时回调。
 */
public interface NetworkRequestListener {
    void onRequestFinished();
}
