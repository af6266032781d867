/*
 * Runs a splash ad waterfall. load() reads the splash config from ConfigCenter and, on the first
 * pass, picks one order list by weighted chance. It then walks that list's four ad-name slots in
 * order, launching the custom splash for a slot named custom and passing over any other name. A
 * failed custom splash calls load() again for the next slot, and every dead end reports
 * adNext(1000) to the FlashListener. mOrderList and mOrderIndex carry the state between calls, so
 * one instance serves one splash run.
 */
package com.elvedex.flashloader;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvedex.customflash.CustomFlashAgent;
import com.elvedex.models.ConfigCenter;
import com.elvedex.models.LuckyCodeOrderConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashManager {
    static Logger logger = LoggerFactory.getLogger("SplashManager");
    ViewGroup mSplashContainer;
    Activity mActivity;
    LinearLayout mSkipGroup;
    FlashListener mListener;
    /**
     * Order list chosen on the first pass and reused for the remaining slots.
     */
    LuckyCodeOrderConfig.AdCodeDTO.OrderListDTO mOrderList;
    /**
     * Index of the next slot to try; values 0 to 3 map to order1 through order4. Nothing in this
     * class resets it, so a second full run needs a new instance.
     */
    int mOrderIndex = 0;

    /**
     * The listener argument receives every adNext code and answers the jump-flag checks.
     */
    public static SplashManager create(Activity activity, ViewGroup viewGroup, FlashListener iNextBack, LinearLayout skipGroup) {
        return new SplashManager(activity, viewGroup, iNextBack, skipGroup);
    }

    private SplashManager(Activity activity, ViewGroup viewGroup, FlashListener iNextBack, LinearLayout skipGroup) {
        mActivity = activity;
        mSkipGroup = skipGroup;
        mSplashContainer = viewGroup;
        mListener = iNextBack;
    }

    /**
     * Each call consumes one slot, so recursion through blank or unknown names ends after the
     * fourth slot, when the mOrderIndex > 3 guard sends adNext(1000).
     */
    public void load() {
        logger.debug("spashLoad");
        LuckyCodeOrderConfig.AdCodeDTO kaiping = ConfigCenter.get().getOrderConfig().getAdKaiping();
        // With no splash config at all, the listener is told to move on at once with 1000.
        if (kaiping == null || kaiping.getConfig() == null || kaiping.getConfig().size() == 0) {
            mListener.adNext(1000);
            logger.warn("spashLoad no kaipingConfig");
            return;
        }
        if (mOrderIndex > 3) {
            mListener.adNext(1000);
            logger.warn("spashLoad mOrderIndex>3 index ={} ", mOrderIndex);
            return;
        }
        // Weighted pick: Math.random() returns a value in [0,1). With a first-entry weight of 0.7,
        // a draw of 0.42 keeps entry 0 and a draw of 0.85 falls to entry 1. With a single entry
        // and a draw above its weight, mOrderList stays null and the next check ends the run.
        if (mOrderIndex == 0 || mOrderList == null) {
            double rand = Math.random();
            LuckyCodeOrderConfig.AdCodeDTO.OrderListDTO orderListDTO = kaiping.getConfig().get(0);
            if (orderListDTO != null && rand <= orderListDTO.getWeight()) {
                mOrderList = orderListDTO;
            } else {
                if (kaiping.getConfig().size() > 1)
                    mOrderList = kaiping.getConfig().get(1);
            }

        }
        if (mOrderList == null) {
            logger.warn("spashLoad mOrderList==null");
            mListener.adNext(1000);
            return;
        }

        String adName = null;
        // The slot index selects the ad name; the else branch is reachable only above index 3,
        // which the earlier guard already catches.
        if (mOrderIndex == 0)
            adName = mOrderList.getOrder1();
        else if (mOrderIndex == 1)
            adName = mOrderList.getOrder2();
        else if (mOrderIndex == 2)
            adName = mOrderList.getOrder3();
        else if (mOrderIndex == 3)
            adName = mOrderList.getOrder4();
        else {
            mListener.adNext(1000);
            return;
        }
        // Advanced before dispatch, so a failure callback that re-enters load() moves on to the
        // following slot.
        mOrderIndex++;
        // Null or blank slot names are skipped by recursing to the next slot.
        if (null == adName || adName.trim().equals("")) {
            load();
            return;
        }



        // Only the name custom, compared case-insensitively through toLowerCase, launches an ad;
        // any other name is passed over like a blank slot.
        if (adName != null && adName.toLowerCase().equals("custom")) {
            loadMyCustomSplash();
        }  else {
            load();
        }
    }


    /**
     * Starts the custom splash in mSplashContainer; its callbacks route back through the
     * listener's jump flag.
     */
    private void loadMyCustomSplash() {
        CustomFlashAgent.CallBack callBack = new CustomFlashAgent.CallBack() {
            @Override
            public void adNext(int type) {
                // The first finish signal only arms the flag; the listener receives the type only
                // when the flag is already true. The jump therefore happens on whichever of two
                // signals arrives second.
                if (mListener.getCanJump()) {
                    mListener.adNext(type);
                } else {
                    mListener.setCanJump(true);
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onFail() {
                // A failed custom splash falls through to the next slot, or to adNext(1000) once
                // the slots run out.
                load();
            }

            @Override
            public void onDislike() {
                // Dismissal follows the same two-step flag rule but always forwards 1000.
                if (mListener.getCanJump()) {
                    mListener.adNext(1000);
                } else {
                    mListener.setCanJump(true);
                }
            }
        };
        CustomFlashAgent.load(mActivity, mSplashContainer, callBack);
    }

}
