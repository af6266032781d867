/*
 * Mid-list ad row whose setAd loads one fixed placement key into the ad_in_container group.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdMidHolderSs extends SsBaseWeatherHolder {
    ADGroup adGroup;

    static Logger mLogger = LoggerFactory.getLogger("AdMidHolderHy");



    public AdMidHolderSs(View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(R.id.ad_in_container);
    }

    /**
     * A load is requested only while isLoaded() reports false. Later calls just log the key with
     * the not-loading message.
     */
    public void setAd() {
        if (!adGroup.isLoaded()) {
            mLogger.info("加载：setAd:" + "ad_info_lr_index_1");
            adGroup.loadAd("ad_info_lr_index_1");
        } else {
            mLogger.info("不加载：setAd:" + "ad_info_lr_index_1");
        }
    }

}
