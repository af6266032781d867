/*
 * Holds a bottom ad container and loads one fixed ad slot into it when setAd is called.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdBottomHolderSsyb extends SsybBaseWeatherHolder {
    ADGroup adGroup;
    Logger logger = LoggerFactory.getLogger("AdBottomHolderSsyb");

    public AdBottomHolderSsyb(View itemView) {
        super(itemView);
        adGroup=(ADGroup)itemView.findViewById(R.id.ad_holder);
        adGroup.setGroupMinHeight(0);
    }

    /**
     * Requests the slot only while isLoaded returns false; on later calls the group is left as it
     * is and only the skip is logged.
     */
    @Override
    public void setAd() {
        if (!adGroup.isLoaded()){
            logger.info("加载：setAd:{}", "ad_info_big_index_3");
            adGroup.loadAd("ad_info_big_index_3");
        }else{
            logger.info("不加载：setAd:{}", "ad_info_big_index_3");
        }
    }
}
