/*
 * Bottom ad row. The group's minimum height is cleared at construction, and setAd requests one
 * fixed placement key.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdBottomHolderSs extends SsBaseWeatherHolder {
    ADGroup adGroup;

    Logger logger = LoggerFactory.getLogger("AdBottomHolderHy");


    public AdBottomHolderSs(View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(R.id.ad_holder);
        adGroup.setGroupMinHeight(0);
    }



    /**
     * isLoaded() guards the request, so binding this row again after a load only logs the skip and
     * fetches nothing.
     */
    public void setAd() {
        if (!adGroup.isLoaded()) {
            logger.info("加载：setAd:" + "ad_info_big_index_3");
            adGroup.loadAd("ad_info_big_index_3");
        } else {
            logger.info("不加载：setAd:" + "ad_info_big_index_3");
        }
    }
}
