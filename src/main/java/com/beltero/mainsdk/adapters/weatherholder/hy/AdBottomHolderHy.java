/*
 * Row holder for the bottom ad slot: the constructor finds the ADGroup in the inflated row, and
 * setAd loads the slot key only while the group reports that nothing is loaded.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdBottomHolderHy extends HyBaseWeatherHolder {
    Logger logger = LoggerFactory.getLogger("AdBottomHolderHy");
    ADGroup adGroup;
    public AdBottomHolderHy(View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(R.id.ad_holder);
        adGroup.setGroupMinHeight(0);
    }

    /**
     * 加载广告，已加载则跳过
     */
    @Override
    public void setAd(){
        // Checking isLoaded makes repeated binds cheap, because a rebind of an already loaded row
        // only writes a log line.
        if (!adGroup.isLoaded()) {
            logger.info("加载：setAd:ad_info_big_index_3");
            adGroup.loadAd("tab3_big_pic");
        }else{
            logger.info("不加载：setAd:ad_info_big_index_3");
        }
    }
}
