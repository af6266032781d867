/*
 * Top row of the weather list: the constructor stores the fragment, sizes the row from the screen
 * height, and finds the current-conditions, AQI, today, tomorrow and speaker views. Most taps
 * become EventBus posts: the AQI block posts AqiDetailEvent(0), the today and tomorrow rows post
 * WeatherDetailEvent with the date at day offset 0 or 1, and the real-time area posts today's
 * detail. setCity fills only the two date labels, and two private helpers start and stop the
 * speaker's frame animation.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.ConvertUtil;
import com.elvedex.views.FbMiniGroup;
import com.elvedex.views.MarqueeTextView;
import com.beltero.mainsdk.events.AqiDetailEvent;
import com.beltero.mainsdk.events.WeatherDetailEvent;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.VisibilityImageView;
import com.qt.common.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainHolderHy extends HyBaseWeatherHolder {
    MarqueeTextView mTvRealMsg;
    private View mTyphoonView;
    private RelativeLayout mTop;
    private LinearLayout mAqi;
    private ImageView mIvAqiIcon;
    private TextView mTvAqiValue;
    private TextView mTvAqiLevel;
    private TextView mTvWea;
    private TextView mTvTemp;
    private TextView mTvToday1;
    private LinearLayout mAlert;
    private TextView mTvWind;
    private TextView mTvWet;
    private TextView mTvTg;
    private RelativeLayout mRlToday;
    private TextView mTvToday;
    private TextView mTvDateToday;
    private TextView mTvTempToday;
    private ImageView mIvImageToday;
    private TextView mTvWeaToday;
    private RelativeLayout mRlTomorrow;
    private TextView mTvTom;
    private TextView mTvDateTom;
    private TextView mTvTempTom;
    private ImageView mIvImageTom;
    private TextView mTvWeaTom;
    private FrameLayout mBxmAd;
    private View mVLine1;
    private View mVLine2;
    private RelativeLayout real_time;
    private ImageView mTvSsd;
    private TextView mTvRealTimeWea;
    private ImageView mIvNum1;
    private ImageView mIvNum2;
    private ImageView mIvNegative;
    VisibilityImageView speacher;
    FbMiniGroup mFbMini;
    static Logger mLogger =LoggerFactory.getLogger("MainHolderHy");
    Fragment fragment;
    public MainHolderHy(View itemView, Fragment fragment) {
        super(itemView);
        // Assigned before initViews, which reads fragment.getActivity() to size the row.
        this.fragment=fragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mFbMini = itemView.findViewById(R.id.fb_ad);

        mTyphoonView = itemView.findViewById(R.id.typhoon_group);
        // Registering a listener makes the group clickable, so taps on it stop here and trigger
        // nothing.
        mTyphoonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        real_time = itemView.findViewById(R.id.real_time);
        // 高度 = 屏幕高 - 162dp
        int height = UIUtils.getScreenHeight() - ConvertUtil.dip2px(fragment.getActivity(), 162f);
        // The -1 width is MATCH_PARENT. For example, if 162dp is 486px and the screen is 2340px
        // high, the row is 1854px tall.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        // 铺满广告
        mBxmAd = itemView.findViewById(R.id.bxm_ad);


        mVLine1 = itemView.findViewById(R.id.v_line1);
        mVLine2 = itemView.findViewById(R.id.v_line2);
        mTop = itemView.findViewById(R.id.top);
        mIvNum1 = itemView.findViewById(R.id.temp_1);
        mIvNum2 = itemView.findViewById(R.id.temp_2);
        mIvNegative = itemView.findViewById(R.id.temp_negative);
        mTvRealTimeWea =itemView.findViewById(R.id.tv_real_time_wea);
        mTvSsd = itemView.findViewById(R.id.tv_ssd);
        mAqi = itemView.findViewById(R.id.aqi);
        mAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the AQI detail with argument 0, the same event the AQI row posts.
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        mIvAqiIcon = itemView.findViewById(R.id.iv_aqi_icon);
        mTvAqiValue =itemView.findViewById(R.id.tv_aqi_value);
        mTvAqiLevel = itemView.findViewById(R.id.tv_aqi_level);
        // 天气状况（晴、阴、霾...）
        mTvWea = itemView.findViewById(R.id.tv_wea);
        // 实时温度（+25°）
        mTvTemp = itemView.findViewById(R.id.tv_temp);
        mTvToday1 = itemView.findViewById(R.id.tv_today1);
        // 告警控件组
        mAlert = itemView.findViewById(R.id.alert);
        // 风信息
        mTvWind = itemView.findViewById(R.id.tv_wind);
        // 湿度
        mTvWet = itemView.findViewById(R.id.tv_wet);
        // 体感
        mTvTg = itemView.findViewById(R.id.tv_tg);
        mRlToday = itemView.findViewById(R.id.rl_today);
        mTvToday = itemView.findViewById(R.id.tv_today);
        mTvDateToday =itemView.findViewById(R.id.tv_date_today);
        mTvTempToday =itemView.findViewById(R.id.tv_temp_today);
        mIvImageToday = itemView.findViewById(R.id.iv_image_today);
        mTvWeaToday = itemView.findViewById(R.id.tv_wea_today);
        mRlTomorrow =itemView.findViewById(R.id.rl_tomorrow);
        mTvTom = itemView.findViewById(R.id.tv_tom);
        mTvDateTom = itemView.findViewById(R.id.tv_date_tom);
        mTvTempTom =itemView.findViewById(R.id.tv_temp_tom);
        mIvImageTom = itemView.findViewById(R.id.iv_image_tom);
        mTvWeaTom = itemView.findViewById(R.id.tv_wea_tom);

        speacher = itemView.findViewById(R.id.speacher);

        // The date is computed inside onClick, so it reflects the moment of the tap rather than
        // the moment of construction.
        mRlToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "today" opens the detail of today's date, "tomorrow" of tomorrow's.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(0)));
            }
        });

        mRlTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(1)));
            }
        });
        // 点击实时天气区域，进入今日详情
        WeatherDetailClick detilClick=new WeatherDetailClick(TimeUtil.getTodayAddDayDate(0));
        mTvWea.setOnClickListener(detilClick);
        real_time.setOnClickListener(detilClick);
        // The wind, humidity and feels-like group shares this one listener instance, as do the
        // condition, temperature and today labels.
        View windWetTgView = itemView.findViewById(R.id.wind_wet_zwx);
        windWetTgView.setOnClickListener(detilClick);
        mTvToday1.setOnClickListener(detilClick);
        mTvTemp.setOnClickListener(detilClick);
        // The cast expects tv_real_msg to be a MarqueeTextView in the layout; any other view type
        // throws ClassCastException here.
        mTvRealMsg = (MarqueeTextView) itemView.findViewById(R.id.tv_real_msg);
        // 走马灯状态，播放焦点
        mTvRealMsg.requestFocus();

        //点击事件
        mTvRealMsg.setOnClickListener(new View.OnClickListener() {
            // As with the typhoon group, the empty handler only makes the marquee consume taps.
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * The dates of the today and tomorrow rows (M/d).
     */
    @Override
    public void setCity(SelectedCityEntity city) {
        // The city argument is ignored, so even a null city refreshes both dates; offset 0 is
        // today and offset 1 is tomorrow.
        mTvDateToday.setText(TimeUtil.getMMddToday(0));
        mTvDateTom.setText(TimeUtil.getMMddToday(1));
    }

    /**
     * Loading voice_anim replaces the image, and the cast requires that resource to be an
     * animation-list drawable; start then plays its frames.
     */
    private void startPlayerAnim() {
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable animationDrawable=(AnimationDrawable)speacher.getDrawable();
        animationDrawable.start();
    }
    private void stopPlayerAnim() {
        // The animated resource is set again before stopping so that getDrawable returns an
        // AnimationDrawable to stop; the static voice_img_2 image then replaces it.
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable animationDrawable=(AnimationDrawable)speacher.getDrawable();
        animationDrawable.stop();
        speacher.setImageResource(R.drawable.voice_img_2);
    }
    /**
     * Static nested listener that holds no reference to the holder; on every click it posts
     * WeatherDetailEvent with the date it was built with.
     */
    private static class WeatherDetailClick implements View.OnClickListener{
        String mDate;

        public WeatherDetailClick(String date) {
            this.mDate = date;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new WeatherDetailEvent(mDate));
        }
    }
}
