/*
 * Builds the view holder for the main weather card. It finds the card's child views, sets the
 * root's height from the screen height, and wires clicks that post EventBus events. Most areas
 * post a WeatherDetailEvent for today's date, and the tomorrow row posts one for the next day. The
 * AQI area posts an AqiDetailEvent. The real-time message posts either a location-permission
 * request or a RealTimeWeatherEvent. The speaker icon appears only when the weather player reports
 * support, and its visibility callback starts or stops the voice animation to match the player's
 * current state.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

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

public class MainHolderSsyb extends SsybBaseWeatherHolder {
    /**
     * One logger is shared by every instance. It is used by the speaker visibility callback.
     */
    static Logger mLogger=LoggerFactory.getLogger("MainHolderSsyb");
    private LinearLayout mAlert;
    private TextView mTvWea;
    private TextView mTvTemp;
    private TextView mTvToday1;
    private TextView mTvAqiValue;
    private TextView mTvAqiLevel;
    private ImageView mIvAqiIcon;
    private TextView  mTvRealTimeWea;
    private ImageView mTvSsd;
    private LinearLayout mAqi;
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
    private TextView mTvWet;
    private TextView mTvWind;
    private TextView mTvTg;
    private View mVLine1;
    private View mVLine2;

    /**
     * The fragment is kept so that the speaker callback can look up the activity when it fires,
     * not only during construction.
     */
    Fragment fragment;
    private RelativeLayout mTop;
    private FrameLayout mBxmAd;
    FbMiniGroup mFbMini;
    VisibilityImageView speacher;
    private View mTyphoonView;
    /**
     * The real-time message click sends this city with its event. Its location flag decides
     * whether a permission request is posted first.
     */
    SelectedCityEntity mCity;
    private ImageView mIvNum1;
    private ImageView mIvNum2;
    private ImageView mIvNegative;

    MarqueeTextView mTvRealMsg;
    private RelativeLayout real_time;

    public MainHolderSsyb(View view, Fragment fragment) {
        super(view);
        // This must be assigned before initViews runs, because initViews calls
        // fragment.getActivity() for the dp conversion and the weather player.
        this.fragment = fragment;
        initViews(view);
    }

    private void initViews(View view) {
        mFbMini = (FbMiniGroup) view.findViewById(R.id.fb_ad);
        mTyphoonView = (View) view.findViewById(R.id.typhoon_group);
        real_time =(RelativeLayout) view.findViewById(R.id.real_time);

        // The main card takes the screen height minus 162dp
        int fbMinHeight = ConvertUtil.dip2px(fragment.getActivity(), 162);
        // For example, at a density of 3, 162dp is about 486px, so a 2340px-tall screen gives the
        // card about 1854px.
        int viewHegiht = UIUtils.getScreenHeight()-fbMinHeight;
        // The root's layout params are replaced with plain ViewGroup.LayoutParams that use full
        // width and the computed pixel height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHegiht));

        mBxmAd = (FrameLayout) view.findViewById(R.id.bxm_ad);
        mVLine1 = (View) view.findViewById(R.id.v_line1);
        mVLine2 = (View) view.findViewById(R.id.v_line2);
        mTop = (RelativeLayout) view.findViewById(R.id.top);

        mIvNum1 = (ImageView) view.findViewById(R.id.temp_1);
        mIvNum2 = (ImageView) view.findViewById(R.id.temp_2);
        mIvNegative=(ImageView) view.findViewById(R.id.temp_negative);
        mTvRealTimeWea = (TextView) view.findViewById(R.id.tv_real_time_wea);
        mTvSsd=(ImageView)view.findViewById(R.id.tv_ssd);
        mAqi = (LinearLayout) view.findViewById(R.id.aqi);
        mAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the only value this card ever sends. Subscribers decide what it
                // selects.
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        mIvAqiIcon = (ImageView) view.findViewById(R.id.iv_aqi_icon);
        mTvAqiValue = (TextView) view.findViewById(R.id.tv_aqi_value);
        mTvAqiLevel = (TextView) view.findViewById(R.id.tv_aqi_level);
        mTvWea = (TextView) view.findViewById(R.id.tv_wea);
        mTvTemp = (TextView) view.findViewById(R.id.tv_temp);
        mTvToday1 = (TextView) view.findViewById(R.id.tv_today1);
        mAlert = (LinearLayout) view.findViewById(R.id.alert);
        mTvWind = (TextView) view.findViewById(R.id.tv_wind);
        mTvWet = (TextView) view.findViewById(R.id.tv_wet);
        mTvTg = (TextView) view.findViewById(R.id.tv_tg);

        mRlToday = (RelativeLayout) view.findViewById(R.id.rl_today);
        mTvToday = (TextView) view.findViewById(R.id.tv_today);
        mTvDateToday = (TextView) view.findViewById(R.id.tv_date_today);
        mTvTempToday = (TextView) view.findViewById(R.id.tv_temp_today);
        mIvImageToday = (ImageView) view.findViewById(R.id.iv_image_today);
        mTvWeaToday = (TextView) view.findViewById(R.id.tv_wea_today);
        mRlTomorrow = (RelativeLayout) view.findViewById(R.id.rl_tomorrow);
        mTvTom = (TextView) view.findViewById(R.id.tv_tom);
        mTvDateTom = (TextView) view.findViewById(R.id.tv_date_tom);
        mTvTempTom = (TextView) view.findViewById(R.id.tv_temp_tom);
        mIvImageTom = (ImageView) view.findViewById(R.id.iv_image_tom);
        mTvWeaTom = (TextView) view.findViewById(R.id.tv_wea_tom);

        speacher = (VisibilityImageView) view.findViewById(R.id.speacher);
        // Support is checked once, here. When it is false, GONE also takes the icon out of layout
        // space.
        speacher.setVisibility(WeatherPlayer.get(fragment.getActivity()).isSupport()?View.VISIBLE:View.GONE);
        // Each time the icon becomes visible, the animation is synced with the player. The icon
        // then shows the animated image while audio plays and the static image otherwise.
        speacher.setVisibilityNotifier(new VisibilityImageView.VisibilityNotifier() {
            @Override
            public void onVisibility() {
                WeatherPlayer player=WeatherPlayer.get(fragment.getActivity());
                mLogger.info("onVisibility is called ,player.isPlaying()={}",player.isPlaying());
                if(player.isPlaying()){
                    startPlayerAnim();
                }else{
                    stopPlayerAnim();
                }

            }
            @Override
            public void onInVisibility() {

            }
        });

        mRlToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The today row asks for today's date and the tomorrow row asks for one day
                // ahead. The header areas below use offset 0, the same as the today row.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(0)));
            }
        });
        mRlTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offset 1 gives the date one day after today, which opens the tomorrow detail.
                EventBus.getDefault().post(new WeatherDetailEvent(TimeUtil.getTodayAddDayDate(1)));
            }
        });
        // One listener instance is shared by five views. Its date string is computed once, when
        // the holder is built, and reused on every click.
        WeatherDetailClick weatherDetailClick=new WeatherDetailClick(TimeUtil.getTodayAddDayDate(0));
        mTvWea.setOnClickListener(weatherDetailClick);
        real_time.setOnClickListener(weatherDetailClick);
        view.findViewById(R.id.wind_wet_zwx).setOnClickListener(weatherDetailClick);

        mTvToday1.setOnClickListener(weatherDetailClick);
        mTvTemp.setOnClickListener(weatherDetailClick);

        speacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // itemView is the same view that was passed to the constructor, because super(view) stored
        // it.
        mTvRealMsg = (MarqueeTextView) itemView.findViewById(R.id.tv_real_msg);
        mTvRealMsg.requestFocus();

        mTvRealMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission event is posted only when location permission is missing and the
                // city is the location-based one. Otherwise the current marquee text and the city
                // go out in a RealTimeWeatherEvent.
                if (!AppHelper.checkLoctionPermission() && mCity.getIsLocation()) {
                    EventBus.getDefault().post(new RequestLocationPermissionEvent());
                    return ;
                }
                EventBus.getDefault().post(new RealTimeWeatherEvent(mTvRealMsg.getText().toString(), mCity));
            }
        });

        mTyphoonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The animation resource is set first, so getDrawable returns an AnimationDrawable. The
     * isRunning check keeps repeated calls from restarting frames that are already playing.
     */
    private void startPlayerAnim() {
        speacher.setImageResource(R.drawable.voice_anim);
        final AnimationDrawable anim = (AnimationDrawable) speacher.getDrawable();
        if (anim != null && !anim.isRunning()) {
            anim.start();
        }
    }


    /**
     * The animation drawable is loaded, stopped if it is running, and then replaced by the static
     * voice image. The icon therefore always ends on the still picture.
     */
    private void stopPlayerAnim() {
        speacher.setImageResource(R.drawable.voice_anim);
        final AnimationDrawable anim = (AnimationDrawable) speacher.getDrawable();
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
        speacher.setImageResource(R.drawable.voice_img_2);

    }


    /**
     * The class is static, so each listener holds only its date string and no reference to the
     * holder or the fragment.
     */
    private static class WeatherDetailClick implements View.OnClickListener{
        String mDate;
        public WeatherDetailClick(String date){
            mDate=date;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new WeatherDetailEvent(mDate));
        }
    }

}
