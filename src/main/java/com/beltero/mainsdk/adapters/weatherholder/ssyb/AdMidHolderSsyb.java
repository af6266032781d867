/*
 * Holds the middle ad container of the home list and fills it with one fixed slot when setAd is
 * called.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.utils.AppHelper;
import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 首页中部广告
 */
public class AdMidHolderSsyb extends SsybBaseWeatherHolder {

    static Logger mLogger = LoggerFactory.getLogger("AdMidHolderSsyb");

    ADGroup adGroup;

    public AdMidHolderSsyb(View itemView) {
        super(itemView);
        adGroup = (ADGroup) itemView.findViewById(R.id.ad_in_container);
    }


    /**
     * Loads only when the group reports it has not loaded yet, writing to both the class logger
     * and the AppHelper logger. Otherwise it only logs the skip, so rebinding the row does not
     * request the slot again.
     */
    @Override
    public void setAd() {
        if (!adGroup.isLoaded()) {
            mLogger.info("加载：setAd:{}", "ad_info_lr_index_1");
            AppHelper.getLogger().debug("控件调用广告策略，加载广告");
            adGroup.loadAd("ad_info_lr_index_1");
        } else {
            mLogger.info("不加载：setAd:{}", "ad_info_lr_index_1");
        }
    }
}
