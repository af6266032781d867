/*
 * Loads one feed ad and shows it in a given FrameLayout. The constructor turns a location name
 * into a slot id via AdsID. loadNativeAd then reads the screen width, requests feed ads with that
 * id and width, and on success keeps the first ad and calls showFeedAd. showFeedAd attaches the
 * dislike callback and, for express ads only, sets a render listener and starts rendering. The
 * listener's onRenderSuccess moves the ad view into the container, and choosing a dislike option
 * empties it. mTTFeedAd, mAct and mFeedContainer are shared by these callbacks.
 */
package com.teldalin.apptools;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

public class AdsInfoFlow {
    /**
     * Chosen in the constructor. It stays null for any location other than HomeSecond, HomeFirst
     * or ExitApp, and is empty when AdsID has no id for the current app.
     */
    private  String adsIdCode;
    /**
     * Assigned in loadNativeAd before buildNativeAdslot runs; the Integer is unboxed there, so it
     * must be set first.
     */
    private Integer ScreenWidth;


    private FrameLayout mFeedContainer;
    private TTFeedAd mTTFeedAd;
    private Activity mAct;

    public AdsInfoFlow(String location, Activity mAct, FrameLayout mFeedContainer) {
        this.mAct=mAct;
        this.mFeedContainer=mFeedContainer;

        //广告位置判断
        switch (location) {
            case "HomeSecond"://二楼广告位置
                adsIdCode = AdsID.getCsjHomeSecondInfoFlowID();
                break;

            case "HomeFirst"://首页广告位置
                adsIdCode = AdsID.getCsjHomeFirstInfoFlowID();
                break;
            case "ExitApp"://退出APP广告位置
                adsIdCode =  AdsID.getCsjExitAppID();
                break;
        }

    }

    /**
     * The request carries the chosen slot id, an image width equal to the screen width with height
     * 0, an ad count of 3, and muted mediation playback.
     */
    private AdSlot buildNativeAdslot() {

        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(adsIdCode)
                .setImageAcceptedSize(ScreenWidth,0)
                .setAdCount(3)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).build())
                .build();
        return adSlot;
    }



    public  void loadNativeAd() {
        ScreenWidth =AppTools.getScreenWidthInPx();//获取屏幕宽度
        Log.d("csjads", "获取屏幕宽度" + ScreenWidth);
        // A new native loader bound to mAct is created from the SDK manager on each call.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mAct);
        mTTAdNative.loadFeedAd(buildNativeAdslot(), new TTAdNative.FeedAdListener(){
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Log.d("csjads", "InfoFlow广告加载成功：");
                // A null or empty list leaves mTTFeedAd unchanged and shows nothing; from a
                // non-empty list only the first ad is used.
                if (list != null && list.size() > 0) {
                    mTTFeedAd = list.get(0);
                    showFeedAd();
                    ComplianceInfo complianceInfo = mTTFeedAd.getComplianceInfo();
                    if (complianceInfo != null) {
                        complianceInfo.getAppName();//获取应用名称
                        complianceInfo.getAppVersion();//获取应用版本
                        complianceInfo.getDeveloperName();//获取应用开发商
                        complianceInfo.getPrivacyUrl();//获取应用隐私政策地址
                        complianceInfo.getPermissionsMap();//获取应用权限列表
                        complianceInfo.getPermissionUrl();//获取应用权限信息地址
                        complianceInfo.getFunctionDescUrl();//获取应用功能介绍地址
                    }
                }
            }
        });
    }

    private void showFeedAd() {
        // Guards against a call before a load has succeeded; it logs and returns without touching
        // the container.
        if (mTTFeedAd == null) {
            Log.i("csjads", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置广告互动监听回调
        mTTFeedAd.setDislikeCallback(mAct, getDislikeCallback());
        //处理广告自渲染逻辑
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        // Stays false when the ad has no mediation manager, so only ads the manager reports as
        // express reach render().
        boolean isExpress = false;
        if (manager != null) {
            isExpress = manager.isExpress();
        }
        //模板渲染
        if (isExpress) {
            // The listener is set before render() so that its onRenderSuccess can place the view
            // in the container.
            mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
            mTTFeedAd.render();
        }
    }

    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                Log.d("csjads", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("csjads", "InfoFlow广告应该show了");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("csjads", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                //返回view的宽高 单位 dp
                if (mTTFeedAd != null) {
                    View mExpressView = mTTFeedAd.getAdView();
                    // The view is detached from any previous parent first, because Android refuses
                    // to add a view that already has one. The container is then cleared so it
                    // holds only this ad.
                    AppTools.removeFromParent(mExpressView);
                    if (mFeedContainer != null) {
                        mFeedContainer.removeAllViews();
                        mFeedContainer.addView(mExpressView);
                    }
                }
            }
        };
    }
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("csjads", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("csjads", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("csjads", "feed show");
            }
        };
    }

    //设置广告的不喜欢，选中后移除广告
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice removes every view from the container, including the ad.
                if (mFeedContainer != null) {
                    mFeedContainer.removeAllViews();
                    Log.d("csjads", "Dislike删除广告");
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }



}
