/*
 * Holds a three-picture ad container, calls setShowPad(false) and setGroupMinHeight(0) on it at
 * construction, and loads one fixed slot when setAd is called.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdThrPicHolderSsyb extends SsybBaseWeatherHolder {

    ADGroup adGroup;

    Logger logger = LoggerFactory.getLogger("AdThrPicHolderSsyb");

    public AdThrPicHolderSsyb(View itemView) {
        super(itemView);
        adGroup =  (ADGroup) itemView.findViewById(R.id.ad_holder);
        adGroup.setShowPad(false);
        adGroup.setGroupMinHeight(0);
    }

    /**
     * Same guard as the other ad rows: loadAd runs only while isLoaded is false, so repeated binds
     * just log and return.
     */
    @Override
    public void setAd() {
        if (!adGroup.isLoaded()){
            logger.info("加载：{}","ad_info_three_index_2");
            adGroup.loadAd("ad_info_three_index_2");
        }else{
            logger.info("不加载：{}","ad_info_three_index_2");
       }
    }
}
