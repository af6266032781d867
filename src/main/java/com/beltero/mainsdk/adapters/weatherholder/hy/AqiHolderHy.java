/*
 * Air-quality row that shows three AqiBar views for today, tomorrow and the day after. Tapping the
 * "more" text or the days area posts AqiDetailEvent(0) on the default EventBus, for whichever
 * subscriber opens the detail. The constructor keeps the root view and finds every child view
 * once.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.AqiBar;
import com.beltero.mainsdk.events.AqiDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiHolderHy extends HyBaseWeatherHolder {
    LinearLayout mAqiRoot;
    LinearLayout mTodayHolder;
    AqiBar mAqiBarToday;
    LinearLayout mTomorrowHolder;
    AqiBar mAqiBarTomorrow;
    LinearLayout mAfterTomorrowHolder;
    AqiBar mAqiBarAfterTomorrow;
    TextView mTvMore;

    private static final int ANIM_TIME = 500;
    View mContentView;
    Logger mLogger = LoggerFactory.getLogger("AqiHolder");
    public AqiHolderHy(View viewAdapter) {
        super(viewAdapter);
        // Kept so that the error path in setTestData can hide the whole row.
        mContentView=viewAdapter;
        initView(viewAdapter);
    }

    /**
     * Feeds the three bars fixed sample values; if any update throws, the error is logged and the
     * whole row is set to GONE, so it takes no space in the list.
     */
    private void setTestData() {
        try {
            mAqiBarToday.update(45, 500);
            mAqiBarTomorrow.update(345, 500);
            mAqiBarAfterTomorrow.update(145, 500);
        }catch (Exception e){
            mLogger.error("setAqiError:{}",e);
            mContentView.setVisibility(View.GONE);
        }
    }

    private void initView(View resView) {
        mTvMore=resView.findViewById(R.id.tv_more);
        mAqiRoot=resView.findViewById(R.id.aqi_root);
        mTodayHolder=resView.findViewById(R.id.today_holder);
        mAqiBarToday=resView.findViewById(R.id.aqi_bar_today);
        mTomorrowHolder=resView.findViewById(R.id.tomorrow_holder);
        mAqiBarTomorrow=resView.findViewById(R.id.aqi_bar_tomorrow);
        mAfterTomorrowHolder=resView.findViewById(R.id.after_tomorrow_holder);
        mAqiBarAfterTomorrow=resView.findViewById(R.id.aqi_bar_after_tomorrow);

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        // Both listeners post the same event with argument 0, so either tap opens the same detail.
        resView.findViewById(R.id.aqi_days_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
    }
}
