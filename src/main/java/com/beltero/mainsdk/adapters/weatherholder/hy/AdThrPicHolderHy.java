/*
 * Row holder for the three-picture ad slot; it configures its ADGroup once at construction, and
 * setAd requests the slot only until the group reports it loaded.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdThrPicHolderHy extends HyBaseWeatherHolder {
    ADGroup adGroup;
    Logger logger= LoggerFactory.getLogger("AdThrPicHolderSsyb");
    public AdThrPicHolderHy(View v){
        super(v);
        adGroup=v.findViewById(R.id.ad_holder);
        adGroup.setShowPad(false);
        adGroup.setGroupMinHeight(0);
    }

    /**
     * 加载广告，已加载则跳过
     */
    @Override
    public void setAd(){
        // The same string serves as the log text and as the slot key given to loadAd.
        if (!adGroup.isLoaded()) {
            logger.info("加载：ad_info_three_index_2");
            adGroup.loadAd("ad_info_three_index_2");
        }else{
            logger.info("不加载：ad_info_three_index_2");
        }
    }
}
