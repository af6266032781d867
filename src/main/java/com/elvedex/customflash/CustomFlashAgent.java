/*
 * Picks a single-page or a multi-page custom splash load through a random draw weighted by a
 * configured value, then passes the activity, container and callback to the chosen request method,
 * which logs the request.
 */
package com.elvedex.customflash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvedex.models.ConfigCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义开屏广告
 */
public class CustomFlashAgent {
    static Logger logger = LoggerFactory.getLogger("CustomFlashAgent");

    public static void load(Activity activity, ViewGroup container, CallBack listener) {
        try {
            Double singleWeight = ConfigCenter.get().getOpenWeightConfig().getCustomSingleKaiping().doubleValue();
            double rad = Math.random();
            logger.info("加载自定义开屏，配置singleWeight：{}，rad:{}", singleWeight, rad);
            // Math.random returns a value in [0, 1), so a weight of 0.3 sends about 30% of loads
            // to the single-page path, and a weight of 1 or more always picks it.
            if (rad <= singleWeight) {
                //加载单页面广告
                CustomFlashAgent.requestCustomAd(activity, container, listener);
            } else {
                //加载多页面开屏
                CustomFlashAgent.requestMultiCustomAd(activity, container, listener);
            }
        } catch (Exception e) {
            // Any failure, such as a missing weight value throwing NullPointerException on
            // doubleValue, is printed, and the callback is never invoked.
            e.printStackTrace();
        }
    }


    //加载多页面开屏
    private static void requestMultiCustomAd(Activity activity, ViewGroup container, CallBack listener) {
        logger.info("requestMultiCustomFlash");
    }

    //加载单页面广告
    private static void requestCustomAd(Activity activity, ViewGroup container, CallBack listener) {
        logger.info("requestCustomFlash");
    }

    /**
     * Events the caller receives about a splash load. adNext passes an int index.
     */
    public interface CallBack {
        void onFail();

        void onShow();

        void adNext(int nIndex);

        void onDislike();
    }
}
