/*
 * Looks up the sunrise and sunset text views and the hourly trend view once in the constructor and
 * keeps them for later binding.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalTrendView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: 逐小时、日出日落
 */
public class HoursHolderSsyb extends SsybBaseWeatherHolder {

    static Logger mLogger = LoggerFactory.getLogger("HoursHolder");

    TextView mTvSunrise;
    TextView mTvSunSet;

    HorizontalTrendView mQtHourView;
    boolean setted = false;

    public HoursHolderSsyb(View itemView) {
        super(itemView);
        mTvSunrise = (TextView) itemView.findViewById(R.id.tv_sunrise);
        mTvSunSet = (TextView) itemView.findViewById(R.id.tv_sunset);

        // The cast needs qt_hours_view to be a HorizontalTrendView in the inflated layout, or
        // construction throws ClassCastException.
        mQtHourView = (HorizontalTrendView) itemView.findViewById(R.id.qt_hours_view);
    }
}
