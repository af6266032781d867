/*
 * Middle ad row holder that finds the ADGroup ad_in_container; setAd loads slot ad_info_lr_index_1
 * only while the group reports it is not loaded, and otherwise only logs, so repeating the call
 * causes no second load.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 中部广告holder
 */
public class AdMidHolder extends BaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("AdMidHolder");

    ADGroup adGroup;

    public AdMidHolder(View view) {
        super(view);
        adGroup = (ADGroup) view.findViewById(R.id.ad_in_container);
    }

    @Override
    public void setAd() {
        if (!adGroup.isLoaded()) {
            mLogger.info("加载：setAd:ad_info_lr_index_1");
            adGroup.loadAd("ad_info_lr_index_1");
        } else {
            mLogger.info("不加载：setAd:ad_info_lr_index_1");
        }
    }
}
