/*
 * Requests a rewarded video ad through the TTAdSdk ad SDK and shows it as soon as the video is
 * cached. buildRewardAdslot builds the request. loadRewardAd creates an ad loader for the given
 * activity and sends the request. The one-argument onRewardVideoCached callback passes the ad to
 * showRewardAD, which attaches an interaction listener and plays the ad on that activity.
 */
package com.teldalin.apptools

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

object RewardVideo {

    //AdSlot
    fun buildRewardAdslot():AdSlot{
        // The code ID comes from AdsID, with orientation 1 and an unmuted mediation slot that has
        // a fixed reward name and an amount of 1000000.
        val  adSlot =  AdSlot.Builder()
            .setCodeId(AdsID.getRewardVideoID())
            .setOrientation(1) //可以调整
            .setMediationAdSlot(MediationAdSlot.Builder()
                .setMuted(false)// false 有声音
                .setRewardName("奖励")
                .setRewardAmount(1000000)
                .build()
            ).build()

        return  adSlot
    }

    fun loadRewardAd(act: Activity){
        // A new loader bound to this activity is created on every call, so each call issues its
        // own request.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(act)
            // 加载广告
            mTTAdNative.loadRewardVideoAd(buildRewardAdslot(), object :
                TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {

                }

                override fun onRewardVideoAdLoad(rewardVideoAd: TTRewardVideoAd?) {

                }

                override fun onRewardVideoCached() {

                }

                // Playback is triggered from the cached callback rather than onRewardVideoAdLoad,
                // so it starts only once the video content is cached.
                override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
                    showRewardAD(act,rewardVideoAd)
                }
            })
    }

    // 激励视频广告展示 结束广告播放
    fun showRewardAD(act:Activity,ttRewardVideoAd: TTRewardVideoAd?){
        // A null ad, or one whose mediation manager is not ready, is dropped without a retry or
        // any callback.
        if (ttRewardVideoAd != null && ttRewardVideoAd.mediationManager.isReady) {
            /** 给广告设置互动监听回调  */
            ttRewardVideoAd.setRewardAdInteractionListener(object : RewardAdInteractionListener {
                override fun onAdShow() {
                    // When the ad appears, this reads the eCPM, SDK name and slot ID of the
                    // network that served it, if the SDK provides them.
                    val mediationManager = ttRewardVideoAd.mediationManager
                    if (mediationManager != null) {
                        val showEcpm = mediationManager.showEcpm
                        if (showEcpm != null) {
                            showEcpm.ecpm  // 展示广告平台的ecpm
                            showEcpm.sdkName
                            showEcpm.slotId
                        }
                    }
                }

                override fun onAdVideoBarClick() {

                }

                override fun onAdClose() {

                }

                override fun onVideoComplete() {

                }

                override fun onVideoError() {

                }

                override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {

                }

                override fun onRewardArrived(
                    rewardBundleBoolean: Boolean, rewardBundleInt: Int,
                    rewardBundleObject: Bundle?
                ) {

                }


                override fun onSkippedVideo() {

                }
            })

            // The listener is attached before this call, so it receives callbacks from the first
            // show event onward.
            ttRewardVideoAd.showRewardVideoAd(act)
        }
    }
}
