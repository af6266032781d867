/*
 * Binds the air-quality row: three AqiBar views for today, tomorrow and the day after, plus their
 * holder layouts. A tap on either the more text or the days container posts the same
 * AqiDetailEvent(0) to the default EventBus, so one subscriber handles both. setTestData feeds
 * fixed sample values to the bars.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.AqiBar;
import com.beltero.mainsdk.events.AqiDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiHolderSsyb extends SsybBaseWeatherHolder {
    Logger mLogger = LoggerFactory.getLogger("AqiHolder");

    View mContentView;
    TextView mTvMore;

    LinearLayout mAqiRoot;
    LinearLayout mTodayHolder;
    LinearLayout mTomorrowHolder;
    LinearLayout mAfterTomorrowHolder;

    AqiBar mAqiBarToday;
    AqiBar mAqiBarTomorrow;
    AqiBar mAqiBarAfterTomorrow;

    /**
     * Passed as the second argument to every AqiBar.update call in setTestData.
     */
    private static final int ANIM_TIME = 500;


    /**
     * Pushes 45, 345 and 145 to the three bars. If any update throws, the error is logged and the
     * whole row, kept in mContentView, is set to GONE, so bars already updated are hidden along
     * with the rest.
     */
    private void setTestData() {
        try {
            mAqiBarToday.update(45, ANIM_TIME);
            mAqiBarTomorrow.update(345, ANIM_TIME);
            mAqiBarAfterTomorrow.update(145, ANIM_TIME);
        } catch (Exception e) {
            mLogger.error("setAqiError:{}", e);
            mContentView.setVisibility(View.GONE);
        }
    }


    public AqiHolderSsyb(View itemView) {
        super(itemView);
        // Kept so setTestData can hide the whole item on failure.
        mContentView = itemView;
        initView(itemView);
    }

    private void initView(View itemView) {
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mAqiRoot = itemView.findViewById(R.id.aqi_root);
        mTodayHolder = itemView.findViewById(R.id.today_holder);
        mAqiBarToday = itemView.findViewById(R.id.aqi_bar_today);
        mTomorrowHolder = itemView.findViewById(R.id.tomorrow_holder);
        mAqiBarTomorrow = itemView.findViewById(R.id.aqi_bar_tomorrow);
        mAfterTomorrowHolder = itemView.findViewById(R.id.after_tomorrow_holder);
        mAqiBarAfterTomorrow = itemView.findViewById(R.id.aqi_bar_after_tomorrow);

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }

        });

        itemView.findViewById(R.id.aqi_days_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
    }
}
