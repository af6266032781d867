package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalTrendView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holder for the hourly trend row. The setted flag starts false and nothing in this class changes
 * it.
 */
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
}
