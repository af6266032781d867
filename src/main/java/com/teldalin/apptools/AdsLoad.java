/*
 * Dispatches an ad request by location name. The three feed locations each create an AdsInfoFlow
 * with the same name, activity and container and call loadNativeAd. NewInsert creates an
 * AdsNewInsert for the activity and calls loadInterstitialFullAd.
 */
package com.teldalin.apptools;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class AdsLoad {
    //穿山甲广告

    //广告加载方法
    public static void adsLoad(String id, Activity mActivity, FrameLayout mFeedContainer) {
        // Any other id matches no case and loads nothing.
        switch (id) {
            //二楼广告
            case "HomeSecond" :
                AdsInfoFlow secondInfoFlow =  new AdsInfoFlow(id,mActivity,mFeedContainer);
                Log.d("csjads","HomeSecond开始加载");
                secondInfoFlow.loadNativeAd();
                break;
            //首页广告
            case "HomeFirst" :
                AdsInfoFlow firstInfoFlow =  new AdsInfoFlow(id,mActivity,mFeedContainer);
                firstInfoFlow.loadNativeAd();
                break;
            //退出APP广告
            case "ExitApp" :
                Log.d("csjads","开始加载ExitApp");
                AdsInfoFlow exitApp =  new AdsInfoFlow(id,mActivity,mFeedContainer);
                exitApp.loadNativeAd();
                break;
            //全屏广告
            case "NewInsert":
                AdsNewInsert newInsert = new AdsNewInsert(mActivity);
                newInsert.loadInterstitialFullAd();
                break;
        }
    }
}
