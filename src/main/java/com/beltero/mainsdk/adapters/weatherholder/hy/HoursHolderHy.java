/*
 * Hourly row: it finds the hour trend view and the sunrise and sunset labels, and on setCity it
 * fills the labels from TimeUtil using the city's coordinates and today's date.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;
import android.widget.TextView;

import android.text.TextUtils;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.views.qtview.HorizontalTrendView;
import com.beltero.mainsdk.utils.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoursHolderHy extends HyBaseWeatherHolder {
    static Logger mLogger= LoggerFactory.getLogger("HoursHolder");
    HorizontalTrendView mQtHourView;
    TextView mTvSunrise;
    TextView mTvSunSet;
    boolean setted=false;
    public HoursHolderHy(View itemView) {
        super(itemView);
        mTvSunrise=itemView.findViewById(R.id.tv_sunrise);
        mTvSunSet=itemView.findViewById(R.id.tv_sunset);
        mQtHourView=itemView.findViewById(R.id.qt_hours_view);
    }

    /**
     * Today's sunrise and sunset at the city's position.
     */
    @Override
    public void setCity(SelectedCityEntity city) {
        // With no city, or with an empty latitude or longitude, the method returns before touching
        // the labels, so they keep whatever text they already show.
        if (city == null || TextUtils.isEmpty(city.getLat()) || TextUtils.isEmpty(city.getLng())) return;
        // Longitude is passed before latitude; getTodayAdd(0) means today with no day offset.
        mTvSunrise.setText("日出 " + TimeUtil.getSunRiseTime(city.getLng(), city.getLat(), TimeUtil.getTodayAdd(0)));
        mTvSunSet.setText("日落 " + TimeUtil.getSunSetTime(city.getLng(), city.getLat(), TimeUtil.getTodayAdd(0)));
    }
}
