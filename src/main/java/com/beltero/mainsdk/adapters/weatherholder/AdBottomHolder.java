/*
 * Bottom ad row holder: the constructor finds the ADGroup with id ad_holder and sets its minimum
 * height to 0, and setAd loads the ad_info_big_index_3 slot only while the group reports nothing
 * loaded, so later calls just log and do not reload.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 广告最底部holder
 */
public class AdBottomHolder extends BaseWeatherHolder {
    Logger logger = LoggerFactory.getLogger("AdBottomHolder");
    ADGroup adGroup;

    public AdBottomHolder(View view) {
        super(view);
        adGroup = (ADGroup) view.findViewById(R.id.ad_holder);
        adGroup.setGroupMinHeight(0);
    }

    @Override
    public void setAd() {
        if (!adGroup.isLoaded()) {
            logger.info("加载：setAd:ad_info_big_index_3");
            adGroup.loadAd("ad_info_big_index_3");
        } else {
            logger.info("不加载：setAd:ad_info_big_index_3");
        }
    }
}
