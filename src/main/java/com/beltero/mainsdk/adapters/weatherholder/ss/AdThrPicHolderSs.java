/*
 * Three-picture ad row. At construction the label is hidden and the minimum height is cleared, and
 * setAd loads one fixed placement key.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdThrPicHolderSs extends SsBaseWeatherHolder {
    ADGroup adGroup;
    Logger logger = LoggerFactory.getLogger("AdThrPicHolderSsyb");
    public AdThrPicHolderSs(View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(R.id.ad_holder);
        adGroup.setShowPad(false);//不显示“推广” label等
        adGroup.setGroupMinHeight(0);//group 最小高度设为0
    }




    /**
     * The isLoaded() check keeps repeated binds from requesting the same placement again once the
     * group holds an ad.
     */
    public void setAd() {
        if (!adGroup.isLoaded()) {
            logger.info("加载：" + "ad_info_three_index_2");
            adGroup.loadAd("ad_info_three_index_2");
        } else {
            logger.info("不加载：" + "ad_info_three_index_2");
        }
    }
}
