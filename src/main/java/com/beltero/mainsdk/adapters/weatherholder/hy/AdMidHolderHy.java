/*
 * Row holder for the middle ad slot; setAd loads the left-picture key into the ADGroup found at
 * construction once, and later calls only log that it is already loaded.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.ADGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdMidHolderHy extends HyBaseWeatherHolder {
    ADGroup adGroup;
    static Logger mLogger= LoggerFactory.getLogger("AdMidHolderHy");
    public AdMidHolderHy(View v){
        super(v);
        adGroup=v.findViewById(R.id.ad_in_container);
    }
    /**
     * 加载广告，已加载则跳过
     */
    @Override
    public void setAd(){
        // Unlike the bottom and three-picture rows, this group keeps its default minimum height.
        if (!adGroup.isLoaded()) {
            mLogger.info("加载：setAd:ad_info_lr_index_1");
            adGroup.loadAd("tab3_left_pic");
        }else{
            mLogger.info("不加载：setAd:ad_info_lr_index_1");
        }
    }
}
