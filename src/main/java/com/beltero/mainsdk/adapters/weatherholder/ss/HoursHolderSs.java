/*
 * Hourly row holder that binds the sunrise and sunset labels and the horizontal hour trend view.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalTrendView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoursHolderSs extends SsBaseWeatherHolder {
    TextView mTvSunrise;
    TextView mTvSunSet;
    HorizontalTrendView mQtHourView;
    boolean setted = false;
    static Logger mLogger = LoggerFactory.getLogger("HoursHolder");

    /**
     * The lookups happen once per holder, so later binds can reuse these references without
     * searching the view tree again.
     */
    public HoursHolderSs(View itemView) {
        super(itemView);
        mTvSunrise = itemView.findViewById(R.id.tv_sunrise);
        mTvSunSet = itemView.findViewById(R.id.tv_sunset);
        mQtHourView = itemView.findViewById(R.id.qt_hours_view);
    }

}
