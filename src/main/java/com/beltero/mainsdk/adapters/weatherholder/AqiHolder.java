/*
 * Air-quality row holder that looks up three day sections, each with an AqiBar, and turns a tap on
 * either the more text or the days area into an AqiDetailEvent(0) on the default EventBus. The
 * constructor keeps the item view so setTestData can hide the whole row if updating a bar throws.
 * initView runs inside the constructor, so every view field is set before the holder is used.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.AqiBar;
import com.beltero.mainsdk.events.AqiDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*****
 * 首页空气质量详情view
 */
public class AqiHolder extends BaseWeatherHolder {

    /**
     * Passed as the second argument of every AqiBar.update call in setTestData.
     */
    private static final int ANIM_TIME = 500;
    Logger mLogger = LoggerFactory.getLogger("AqiHolder");
    LinearLayout mTodayHolder;
    AqiBar mAqiBarToday;
    LinearLayout mTomorrowHolder;
    AqiBar mAqiBarTomorrow;
    LinearLayout mAfterTomorrowHolder;
    AqiBar mAqiBarAfterTomorrow;
    LinearLayout mAqiRoot;
    TextView mTvMore;
    View mContentView;

    public AqiHolder(@NonNull View itemView) {
        super(itemView);
        mContentView = itemView;
        initView(itemView);
    }

    private void setTestData() {
        // Fixed sample values 45, 345 and 145 fill today, tomorrow and the day after; any
        // exception is logged and the whole row is set to GONE instead of staying partly filled.
        try {
            mAqiBarToday.update(45, ANIM_TIME);
            mAqiBarTomorrow.update(345, ANIM_TIME);
            mAqiBarAfterTomorrow.update(145, ANIM_TIME);
        } catch (Exception e) {
            mLogger.error("setAqiError:{}", e);
            mContentView.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        mTvMore = view.findViewById(R.id.tv_more);
        mAqiRoot = view.findViewById(R.id.aqi_root);
        mTodayHolder = view.findViewById(R.id.today_holder);
        mAqiBarToday = view.findViewById(R.id.aqi_bar_today);
        mTomorrowHolder = view.findViewById(R.id.tomorrow_holder);
        mAqiBarTomorrow = view.findViewById(R.id.aqi_bar_tomorrow);
        mAfterTomorrowHolder = view.findViewById(R.id.after_tomorrow_holder);
        mAqiBarAfterTomorrow = view.findViewById(R.id.aqi_bar_after_tomorrow);

        // Both tap targets post the same event with argument 0, so subscribers receive identical
        // events whichever one was tapped.
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        view.findViewById(R.id.aqi_days_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
    }
}
