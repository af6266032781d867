/*
 * Air-quality card for three days, each shown as an AqiBar inside its own holder layout. The
 * constructor keeps the root view and binds every child view once. Taps on the more label and on
 * the days block both post the same AqiDetailEvent(0) on the default EventBus. Whatever subscriber
 * handles that event decides what opens.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.AqiBar;
import com.beltero.mainsdk.events.AqiDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiHolderSs extends SsBaseWeatherHolder {
    private static final int ANIM_TIME = 500;
    LinearLayout mAqiRoot;

    LinearLayout mTodayHolder;
    AqiBar mAqiBarToday;

    LinearLayout mTomorrowHolder;
    AqiBar mAqiBarTomorrow;

    LinearLayout mAfterTomorrowHolder;
    AqiBar mAqiBarAfterTomorrow;
    TextView mTvMore;

    Logger mLogger = LoggerFactory.getLogger("AqiHolder");
    View mContentView;



    public AqiHolderSs(View contentView) {
        super(contentView);
        this.mContentView = contentView;
        initView(contentView);
    }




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

    private void initView(final View view) {
        mTvMore = view.findViewById(R.id.tv_more);
        mAqiRoot = view.findViewById(R.id.aqi_root);
        mTodayHolder = view.findViewById(R.id.today_holder);
        mAqiBarToday = view.findViewById(R.id.aqi_bar_today);
        mTomorrowHolder = view.findViewById(R.id.tomorrow_holder);
        mAqiBarTomorrow = view.findViewById(R.id.aqi_bar_tomorrow);
        mAfterTomorrowHolder = view.findViewById(R.id.after_tomorrow_holder);
        mAqiBarAfterTomorrow = view.findViewById(R.id.aqi_bar_after_tomorrow);

        // A new event object is created for each tap, and the holder keeps no link to the
        // subscriber.
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        // The whole days block is a second tap target for the same event. A tap anywhere in it
        // therefore behaves like tapping the more label.
        view.findViewById(R.id.aqi_days_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
    }
}
