/*
 * Starts an interstitial ad load through AdsLoad, for the channel id and activity given at
 * construction.
 */
package com.hy.mainui.utils;

import android.app.Activity;
import android.content.Context;

import com.teldalin.apptools.AdsLoad;

/**
 * 首页的插屏：在选中的渠道加载并展示。
 */
public class LuckyInsertTools {
    private final Activity mActivity;
    private final String mChannelId;

    public LuckyInsertTools(Activity activity, Context context, String channelId) {
        mActivity = activity;
        mChannelId = channelId;
    }

    public void showInsertDialog() {
        // A null or finishing activity gets no ad load at all.
        if (mActivity != null && !mActivity.isFinishing()) {
            AdsLoad.adsLoad(mChannelId, mActivity, null);
        }
    }
}
