/*
 * Loads one full-screen video ad through TTAdSdk, using the code id from AdsID, and shows it on
 * the same activity from the cached callback. Each call starts a new load, and no ad object is
 * kept between calls.
 */
package com.teldalin.apptools;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲插全屏广告：加载完成（缓存好）后立即展示，失败则不展示。
 */
public class AdsNewInsert {
    private final Activity mActivity;

    public AdsNewInsert(Activity activity) {
        mActivity = activity;
    }

    public void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdsID.getCsjNewInsertID())
                .setOrientation(1)
                .build();
        // The listener holds a reference to mActivity until the SDK answers.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged under the tag "csjads"; nothing is retried or shown.
                Log.d("csjads", "NewInsert加载失败:" + code + " " + message);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The activity may have finished while the video was downloading, and the show is
                // skipped in that case.
                if (!mActivity.isFinishing()) {
                    ad.showFullScreenVideoAd(mActivity);
                }
            }
        });
    }
}
