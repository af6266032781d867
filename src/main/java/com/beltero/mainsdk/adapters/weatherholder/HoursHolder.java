/*
 * Binds the hourly weather card. The constructor finds the sunrise and sunset labels, a horizontal
 * trend view and a "more" link, then wires two clicks. The "more" link posts a WeatherDetailEvent
 * on the default EventBus. The widget button gets an AutoWidgetListener built from the fragment's
 * activity, so the listener receives whatever activity the fragment has when the holder is built.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalTrendView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.events.WeatherDetailEvent;
import com.beltero.mainsdk.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoursHolder extends BaseWeatherHolder {

    static Logger mLogger = LoggerFactory.getLogger("HoursHolder");

    TextView mTvSunrise;
    TextView mTvSunSet;
    HorizontalTrendView mQtHourView;
    TextView mTvMore;
    boolean setted = false;
    /**
     * Fragment whose activity goes to the widget listener; only the constructor reads it.
     */
    Fragment mFragment;

    public HoursHolder(View itemView,Fragment f) {
        super(itemView);
        mFragment = f;

        mTvSunrise = itemView.findViewById(R.id.tv_sunrise);
        mTvSunSet = itemView.findViewById(R.id.tv_sunset);
        mQtHourView = itemView.findViewById(R.id.qt_hours_view);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLogger.info("more 跳转明天详情");
                // "More" opens the detail for today plus one day, the same date the tomorrow card
                // in MainHolder posts.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(1)));
            }
        });
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));
    }
}
