/*
 * Holder for today's hourly AQI row, built by BaseAqiHolder.createHolder for Type_Today_Hous. It
 * resolves two hourly views from the layout, an AqiHoursView and an AirQualityTrendView, and keeps
 * a static logger.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.aqiHoursView.AirQualityTrendView;
import com.elvedex.views.aqiHoursView.AqiHoursView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiTodayHoursHolder extends BaseAqiHolder {
    static Logger mLogger = LoggerFactory.getLogger("AqiTodayHoursHolder");

    private AqiHoursView mHoursView;
    private AirQualityTrendView mHoursView1;

    public AqiTodayHoursHolder(View itemView) {
        super(itemView);

        mHoursView = itemView.findViewById(R.id.hours_view);
        mHoursView1 = itemView.findViewById(R.id.hours_view1);
    }
}
