/*
 * Records whether the current refresh was started through autoRefresh. Every autoRefresh overload
 * sets isAutoRefresh before delegating, and every finishRefresh overload clears it before
 * delegating. Callers can then read isAutoRefresh() during a refresh to see how it began. Three
 * extra getters expose the parent's protected refresh and scroll-mode fields.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    Logger logger= LoggerFactory.getLogger("MySmartRefreshLayout");
    private boolean isAutoRefresh=false;
    public MySmartRefreshLayout(Context context) {
        super(context);
    }
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }






    @Override
    public boolean autoRefresh() {
        setAutoRefreshLabel();
        return super.autoRefresh();
    }

    private void setAutoRefreshLabel() {
        // Setting the flag is idempotent, so it stays correct even if one parent overload calls
        // another.
        isAutoRefresh = true;
        logger.info("开始刷新，isAutoRefresh:{}",true);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        setAutoRefreshLabel();
        return super.autoRefresh(delayed);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        setAutoRefreshLabel();
        return super.autoRefresh(delayed, duration, dragRate, animationOnly);
    }

    /**
     * Cleared as soon as any finishRefresh overload is called. With finishRefresh(500), the flag
     * is already false during the 500 ms before the parent finishes.
     */
    private void autoRefreshComplete() {
        logger.info("停止刷新，isAutoRefresh:{}",isAutoRefresh);
        isAutoRefresh = false;
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    /**
     * Passes the parent's mEnableRefresh into its protected isEnableRefreshOrLoadMore and returns
     * the result.
     */
    public boolean isMyRefreshOrLoadingMore() {
        return super.isEnableRefreshOrLoadMore(mEnableRefresh);
    }



    /**
     * Read-only access to the parent's protected mEnablePureScrollMode field.
     */
    public boolean isMymEnablePureScrollMode() {
        return mEnablePureScrollMode;
    }



    public boolean ismyEnableRefresh() {
        return mEnableRefresh;
    }




    @Override
    public RefreshLayout finishRefresh() {
        autoRefreshComplete();
        return super.finishRefresh();
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        autoRefreshComplete();
        return super.finishRefresh(success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        autoRefreshComplete();
        return super.finishRefresh(delayed);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        autoRefreshComplete();
        return super.finishRefresh(delayed, success, noMoreData);
    }
}
