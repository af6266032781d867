/*
 * Binds the main current-weather card. The constructor keeps the fragment and calls initViews,
 * which finds every view, attaches click handlers and sets up the speaker icon. Clicks become
 * EventBus posts. The air-quality block posts an AqiDetailEvent. The today and tomorrow cards, and
 * the main icon, weather text and temperature, post a WeatherDetailEvent through the nested
 * WeatherDetailClick class. The speaker icon is shown only when WeatherPlayer reports support. Its
 * visibility callback switches between the animated and the still image depending on whether the
 * player is playing.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.module.tts.WeatherPlayer;
import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.views.FbMiniGroup;
import com.beltero.mainsdk.events.AqiDetailEvent;
import com.beltero.mainsdk.events.WeatherDetailEvent;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.VisibilityImageView;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainHolder extends BaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("MainHolder");
    FbMiniGroup mFbMini;
    private View  mTyphoonView;
    private FrameLayout mBxmAd;
    private View mVLine1;
    private View mVLine2;
    private RelativeLayout mTop;
    private TextView mTvFellTemp;
    private TextView mTvRealTimeWea;
    private TextView mTvSsd;
    private LinearLayout mAqi;
    private ImageView mIvAqiIcon;
    private TextView mTvAqiValue;
    private TextView mTvAqiLevel;
    private ImageView mIvWeaIcon;
    private TextView mTvWea;
    private TextView mTvTemp;
    private LinearLayout mAlert;
    private TextView mTvWind;
    private TextView mTvWet;
    private TextView mTvZwx;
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
    /**
     * Speaker icon; its visibility callback drives startPlayerAnim and stopPlayerAnim.
     */
    VisibilityImageView speacher;
    SelectedCityEntity mCity;
    /**
     * Fragment whose activity is used to get the WeatherPlayer, both during setup and each time
     * the speaker becomes visible.
     */
    Fragment fragment;
    public MainHolder(View itemView, Fragment f) {
        super(itemView);
        fragment = f;
        initViews(itemView);
    }

    private void initViews(View v){
        mFbMini = v.findViewById(R.id.fb_ad);
        mTyphoonView = v.findViewById(R.id.typhoon_group);
        mTyphoonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mBxmAd = v.findViewById(R.id.bxm_ad);
        mVLine1 = v.findViewById(R.id.v_line1);
        mVLine2 = v.findViewById(R.id.v_line2);
        mTop = v.findViewById(R.id.top);
        mTvFellTemp = v.findViewById(R.id.tv_fell_temp);
        mTvRealTimeWea = v.findViewById(R.id.tv_real_time_wea);
        mTvSsd = v.findViewById(R.id.tv_ssd);
        mAqi = v.findViewById(R.id.aqi);
        mAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AqiDetailEvent(0));
            }
        });
        mIvAqiIcon = v.findViewById(R.id.iv_aqi_icon);
        mTvAqiValue = v.findViewById(R.id.tv_aqi_value);
        mTvAqiLevel = v.findViewById(R.id.tv_aqi_level);
        mIvWeaIcon = v.findViewById(R.id.iv_wea_icon);
        mTvWea = v.findViewById(R.id.tv_wea);
        mTvTemp = v.findViewById(R.id.tv_temp);
        mAlert = v.findViewById(R.id.alert);
        mTvWind = v.findViewById(R.id.tv_wind);
        mTvWet = v.findViewById(R.id.tv_wet);
        mTvZwx = v.findViewById(R.id.tv_zwx);
        mRlToday = v.findViewById(R.id.rl_today);
        mTvToday = v.findViewById(R.id.tv_today);
        mTvDateToday = v.findViewById(R.id.tv_date_today);
        mTvTempToday = v.findViewById(R.id.tv_temp_today);
        mIvImageToday = v.findViewById(R.id.iv_image_today);
        mTvWeaToday = v.findViewById(R.id.tv_wea_today);
        mRlTomorrow = v.findViewById(R.id.rl_tomorrow);
        mTvTom = v.findViewById(R.id.tv_tom);
        mTvDateTom = v.findViewById(R.id.tv_date_tom);
        mTvTempTom = v.findViewById(R.id.tv_temp_tom);
        mIvImageTom = v.findViewById(R.id.iv_image_tom);
        mTvWeaTom = v.findViewById(R.id.tv_wea_tom);
        speacher = v.findViewById(R.id.speacher);

        // The player state is read again each time the speaker becomes visible, so an icon that
        // comes back into view animates only if playback is still running. Becoming invisible does
        // nothing.
        speacher.setVisibilityNotifier(new VisibilityImageView.VisibilityNotifier() {
            @Override
            public void onVisibility() {
                WeatherPlayer player = WeatherPlayer.get(fragment.getActivity());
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
        // Unsupported players hide the icon with GONE rather than INVISIBLE, so it takes no layout
        // space.
        speacher.setVisibility(WeatherPlayer.get(fragment.getActivity()).isSupport()?View.VISIBLE:View.GONE);
        // The dates are computed once at construction. The today card, icon, weather and
        // temperature post offset zero, and the tomorrow card posts offset one. A holder
        // kept past midnight keeps the old dates.
        mRlToday.setOnClickListener(new WeatherDetailClick(TimeUtil.getTodayAddDayDate(0)));
        mRlTomorrow.setOnClickListener(new WeatherDetailClick(TimeUtil.getTodayAddDayDate(1)));
        // One listener instance is shared by the icon, the weather text and the temperature,
        // because all three post the same date.
        WeatherDetailClick todayClick = new WeatherDetailClick(TimeUtil.getTodayAddDayDate(0));
        mIvWeaIcon.setOnClickListener(todayClick);
        mTvWea.setOnClickListener(todayClick);
        mTvTemp.setOnClickListener(todayClick);
        speacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Sets the animated drawable before starting, because the icon may be holding the still image.
     * The cast assumes voice_anim loads as an AnimationDrawable; any other drawable throws a
     * ClassCastException.
     */
    private void startPlayerAnim(){
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable  animationDrawable = (AnimationDrawable)speacher.getDrawable();
        animationDrawable.start();
    }
    /**
     * Reloads voice_anim first so that the drawable being stopped is an AnimationDrawable even
     * when the still image is showing. It then swaps in voice_img_2, so the icon does not rest on
     * whatever frame the animation stopped at.
     */
    private void stopPlayerAnim(){
        speacher.setImageResource(R.drawable.voice_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable)speacher.getDrawable();
        animationDrawable.stop();
        speacher.setImageResource(R.drawable.voice_img_2);
    }

    /**
     * Posts a WeatherDetailEvent with a date string fixed when the listener is built. It is
     * static, so it holds no reference to the holder.
     */
    private static class  WeatherDetailClick implements View.OnClickListener{
        String mDate;

        public WeatherDetailClick(String d) {
           mDate = d;
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new WeatherDetailEvent(mDate));
        }
    }
}
