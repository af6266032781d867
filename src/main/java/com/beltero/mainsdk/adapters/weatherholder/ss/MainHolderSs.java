/*
 * Builds the top weather page of the list. It sizes the page to the screen, binds the real-time,
 * AQI, today and tomorrow views, and turns taps into EventBus events for subscribers elsewhere to
 * act on. Those events cover AQI detail, weather detail for a date, real-time weather, and a
 * location-permission request. A voice icon is shown only when WeatherPlayer reports support. Its
 * animation is synced with the player's playing state each time the icon reports becoming visible.
 * All of this wiring runs once in the constructor through initViews, which needs the fragment's
 * activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.module.tts.WeatherPlayer;
import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.views.FbMiniGroup;
import com.elvedex.views.MarqueeTextView;
import com.beltero.mainsdk.events.AqiDetailEvent;
import com.beltero.mainsdk.events.RealTimeWeatherEvent;
import com.beltero.mainsdk.events.RequestLocationPermissionEvent;
import com.beltero.mainsdk.events.WeatherDetailEvent;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.VisibilityImageView;
import com.qt.common.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainHolderSs extends SsBaseWeatherHolder {

    FbMiniGroup mFbMini;
    private FrameLayout mBxmAd;
    private View mTyphoonView;
    private View mVLine1;
    private View mVLine2;
    private RelativeLayout mTop;
    private ImageView mIvNum1;
    private ImageView mIvNum2;
    private ImageView mIvNegative;
    private TextView mTvRealTimeWea;
    private ImageView mTvSsd;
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
    private TextView mTvToday;
    private TextView mTvDateToday;
    private TextView mTvTempToday;
    private ImageView mIvImageToday;
    private TextView mTvWeaToday;
    private TextView mTvTom;
    private TextView mTvDateTom;
    private TextView mTvTempTom;
    private ImageView mIvImageTom;
    private TextView mTvWeaTom;
    private RelativeLayout real_time;

    private RelativeLayout mRlToday;
    private RelativeLayout mRlTomorrow;

    VisibilityImageView speacher;
    Fragment fragment;
    /**
     * The city sent with RealTimeWeatherEvent and tested with getIsLocation() in the marquee tap
     * handler.
     */
    SelectedCityEntity mCity;

    static Logger mLogger = LoggerFactory.getLogger("MainHolderSs");
    MarqueeTextView mTvRealMsg;


    /**
     * fragment is assigned before initViews because the sizing, the voice check and the notifier
     * all call fragment.getActivity(). An exception from initViews is only logged. Fields after
     * the failing step then stay null, and their listeners are never set.
     */
    public MainHolderSs(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        try {
            initViews(itemView);
        } catch (Exception e) {
            mLogger.error("initView error:{}", e);
        }
    }

    private void initViews(View itemView) {
        mFbMini = itemView.findViewById(R.id.fb_ad);
        mTyphoonView = itemView.findViewById(R.id.typhoon_group);
        mTyphoonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        real_time = itemView.findViewById(R.id.real_time);

        // Page height is the screen height minus 162 converted by ConvertUtil.dip2px. For example,
        // a 1920-pixel screen where that conversion gives 486 yields 1434.
        int pagerheight = UIUtils.getScreenHeight() - ConvertUtil.dip2px(fragment.getActivity(), 162);
        // The new LayoutParams replace whatever the inflater attached, fixing width to
        // MATCH_PARENT and height to pagerheight.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerheight));

        mBxmAd = itemView.findViewById(R.id.bxm_ad);
        mVLine1 = itemView.findViewById(R.id.v_line1);
        mVLine2 = itemView.findViewById(R.id.v_line2);
        mTop = itemView.findViewById(R.id.top);
        mIvNum1 = itemView.findViewById(R.id.temp_1);
        mIvNum2 = itemView.findViewById(R.id.temp_2);
        mIvNegative = itemView.findViewById(R.id.temp_negative);
        mTvRealTimeWea = itemView.findViewById(R.id.tv_real_time_wea);
        mTvSsd = itemView.findViewById(R.id.tv_ssd);
        mAqi = itemView.findViewById(R.id.aqi);
        // The AQI block posts the same AqiDetailEvent(0) as the AQI card's own tap targets.
        mAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        mIvAqiIcon = itemView.findViewById(R.id.iv_aqi_icon);
        mTvAqiValue = itemView.findViewById(R.id.tv_aqi_value);
        mTvAqiLevel = itemView.findViewById(R.id.tv_aqi_level);
        mTvWea = itemView.findViewById(R.id.tv_wea);
        mTvTemp = itemView.findViewById(R.id.tv_temp);
        mTvToday1 = itemView.findViewById(R.id.tv_today1);
        mAlert =itemView.findViewById(R.id.alert);
        mTvWind = itemView.findViewById(R.id.tv_wind);
        mTvWet =  itemView.findViewById(R.id.tv_wet);
        mTvTg = itemView.findViewById(R.id.tv_tg);
        mRlToday = itemView.findViewById(R.id.rl_today);
        mTvToday = itemView.findViewById(R.id.tv_today);
        mTvDateToday = itemView.findViewById(R.id.tv_date_today);
        mTvTempToday = itemView.findViewById(R.id.tv_temp_today);
        mIvImageToday = itemView.findViewById(R.id.iv_image_today);
        mTvWeaToday =itemView.findViewById(R.id.tv_wea_today);
        mRlTomorrow = itemView.findViewById(R.id.rl_tomorrow);
        mTvTom = itemView.findViewById(R.id.tv_tom);
        mTvDateTom =itemView.findViewById(R.id.tv_date_tom);
        mTvTempTom =itemView.findViewById(R.id.tv_temp_tom);
        mIvImageTom = itemView.findViewById(R.id.iv_image_tom);
        mTvWeaTom = itemView.findViewById(R.id.tv_wea_tom);


        speacher = itemView.findViewById(R.id.speacher);
        // Support is checked once, at construction. This class changes the icon's visibility only
        // here.
        if (WeatherPlayer.get(fragment.getActivity()).isSupport())
            speacher.setVisibility(View.VISIBLE);
        else speacher.setVisibility(View.GONE);
        // onVisibility re-reads the player state on every call, so the icon animates only while
        // the player reports playing.
        speacher.setVisibilityNotifier(new VisibilityImageView.VisibilityNotifier() {
            @Override
            public void onVisibility() {
                WeatherPlayer player = WeatherPlayer.get(fragment.getActivity());
                mLogger.info("onVisibility is called ,player.isPlaying()={}", player.isPlaying());
                if (player.isPlaying())
                    startPlayerAnim();
                else stopPlayerAnim();
            }

            @Override
            public void onInVisibility() {
            }
        });

        mRlToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's row opens detail for today, offset 0 as in the real-time views.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(0)));
            }
        });

        mRlTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tomorrow's row uses offset 1, one step after today's row.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(1)));
            }
        });

        // One listener is shared by five views, and its date is computed once here. Taps on those
        // views send the date from when the holder was built. The today and tomorrow rows instead
        // compute their date at tap time.
        WeatherDetailClick weatherDetailClick = (new WeatherDetailClick(TimeUtil.getTodayAddDayDate(0)));
        mTvWea.setOnClickListener(weatherDetailClick);
        real_time.setOnClickListener(weatherDetailClick);
        itemView.findViewById(R.id.wind_wet_zwx).setOnClickListener(weatherDetailClick);
        mTvToday1.setOnClickListener(weatherDetailClick);
        mTvTemp.setOnClickListener(weatherDetailClick);

        speacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mTvRealMsg = itemView.findViewById(R.id.tv_real_msg);
        mTvRealMsg.requestFocus();
        mTvRealMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits. With permission granted, getIsLocation() is not called,
                // and the else branch posts the marquee's text, read at tap time, together with
                // mCity.
                if (!AppHelper.checkLoctionPermission() && mCity.getIsLocation()) {
                    //没有定位权限，并且数据是定位城市，就发事件请求权限
                    EventBus.getDefault().post(new RequestLocationPermissionEvent());
                } else {
                    EventBus.getDefault().post(new RealTimeWeatherEvent(mTvRealMsg.getText().toString(), mCity));
                }

            }
        });

    }

    /**
     * setImageResource must come before getDrawable so the cast applies to the voice_anim
     * drawable. That resource has to be an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void startPlayerAnim() {
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) speacher.getDrawable();
        animationDrawable.start();
    }

    /**
     * Stops the animation on a freshly set voice_anim drawable, then replaces it with voice_img_2,
     * so the icon ends on a still image.
     */
    private void stopPlayerAnim() {
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) speacher.getDrawable();
        animationDrawable.stop();
        speacher.setImageResource(R.drawable.voice_img_2);
    }

    /**
     * This static nested listener holds only the date string, so it keeps no reference to the
     * holder. Each click posts a new WeatherDetailEvent with that same date.
     */
    private static class WeatherDetailClick implements View.OnClickListener {
        String mDate;

        public WeatherDetailClick(String date) {
            mDate = date;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new WeatherDetailEvent(mDate));
        }
    }


}
