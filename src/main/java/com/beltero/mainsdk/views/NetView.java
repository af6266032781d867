/*
 * Overlay that shows either a network-error panel or a loading panel, inflated from net_view.
 * showNetError and showLoading each make one panel visible and hide the other. setListener wires
 * one retry handler to the error panel and its retry text.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

public class NetView extends RelativeLayout {
    private LinearLayout mNetError;
    private TextView mTvRetry;
    private RelativeLayout mLoadingView;

    public NetView(Context context) {
        super(context);
        init(context);
    }

    public NetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.net_view, this);
        mNetError = (LinearLayout) findViewById(R.id.net_error);
        mTvRetry = (TextView) findViewById(R.id.tv_retry);
        mLoadingView = (RelativeLayout) findViewById(R.id.loading_view);

    }

    /**
     * Both panels are set on every call, so they never show together after either method runs;
     * before the first call they keep the layout's initial visibility.
     */
    public void showNetError() {
        mNetError.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        mNetError.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }


    /**
     * The same listener goes on the whole error panel and on the retry text, so a tap on either
     * triggers one retry.
     */
    public void setListener(OnClickListener listener) {
        mNetError.setOnClickListener(listener);
        mTvRetry.setOnClickListener(listener);
    }
}
