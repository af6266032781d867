/*
 * Ad row holder built on the ad_holder ADGroup, with padding display off and minimum height 0;
 * setAd loads slot ad_info_three_index_2 while the group reports it is not loaded, and afterwards
 * only logs.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdThrPicHolder extends BaseWeatherHolder {
    Logger logger = LoggerFactory.getLogger("AdThrPicHolderSsyb");
    ADGroup adGroup;

    public AdThrPicHolder(View view) {
        super(view);
        adGroup = (ADGroup) view.findViewById(R.id.ad_holder);
        adGroup.setShowPad(false);
        adGroup.setGroupMinHeight(0);
    }

    @Override
    public void setAd() {
        if (!adGroup.isLoaded()) {
            logger.info("加载：ad_info_three_index_2");
            adGroup.loadAd("ad_info_three_index_2");
        } else {
            logger.info("不加载：ad_info_three_index_2");
        }
    }
}
