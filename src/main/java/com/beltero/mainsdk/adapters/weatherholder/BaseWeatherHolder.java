/*
 * Base class for the home weather row holders that also serves as their factory. createHolder
 * inflates a layout for a view type and wraps it in the matching holder subclass. setAd is a hook
 * that does nothing by default and is overridden by the ad holders to start loading. The type
 * constants are the codes that createHolder switches on. Each call inflates a new view, so any
 * reuse of holders has to come from the caller.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

/**
 * 首页holder基类
 */
public abstract class BaseWeatherHolder extends RecyclerView.ViewHolder {
    public static final int Type_Main = 0;
    public static final int Type_Hor_Days = 1;
    public static final int Type_Ver_Days = 2;
    public static final int Type_Hous = 3;
    public static final int Type_AD_MID = 4;
    public static final int Type_Aqi = 5;
    public static final int Type_AD_ThrPic = 6;
    public static final int Type_LifeIndex = 7;
    public static final int Type_Video = 8;
    public static final int Type_TmorrowLifeIndex = 9;
    public static final int Type_AD_BOTTOM = 10;
    /**
     * Types 11 and 12 have no case of their own and, like any unknown code, fall to the default
     * navigation holder.
     */
    public static final int Type_NATIVE_CPU_AD = 11;
    public static final int NAV = 12;

    public BaseWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Only MainHolder, HoursHolder and QLifeindexHolder receive the fragment; every other holder
     * gets just the inflated view.
     */
    public static BaseWeatherHolder createHolder(ViewGroup parent, int viewType, Fragment fragment) {
        // Inflating with the parent but attachToRoot false gives the layout its parent's layout
        // params while leaving attachment to RecyclerView, which could not add a view that already
        // had a parent.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BaseWeatherHolder holder;
        View inflate;
        switch (viewType) {
            case Type_Main:
                inflate = from.inflate(R.layout.weather_main_adapter, parent, false);
                holder = new MainHolder(inflate, fragment);
                break;
            case Type_Ver_Days:
                inflate = from.inflate(R.layout.vertical_days_holder_adapter, parent, false);
                holder = new VerticalDaysHolder(inflate);
                break;
            case Type_Hous:
                inflate = from.inflate(R.layout.weather_hours_adapter, parent, false);
                holder = new HoursHolder(inflate, fragment);
                break;
            case Type_AD_MID:
                inflate = from.inflate(R.layout.weather_ad_mid_left_adapter, parent, false);
                holder = new AdMidHolder(inflate);
                break;
            case Type_Aqi:
                inflate = from.inflate(R.layout.weather_aqi_adapter, parent, false);
                holder = new AqiHolder(inflate);
                break;
            case Type_AD_ThrPic:
                inflate = from.inflate(R.layout.hy_weather_aqi_the_pic_ad_adapter, parent, false);
                holder = new AdThrPicHolder(inflate);
                break;
            case Type_LifeIndex:
                inflate = from.inflate(R.layout.forty_weather_detail_life_index, parent, false);
                holder = new QLifeindexHolder(inflate, fragment);
                break;
            case Type_Video:
                inflate = from.inflate(R.layout.weather_video_adapter, parent, false);
                holder = new VideoHolder(inflate);
                break;
            // Today's and tomorrow's life-index rows share one layout; tomorrow's differs only by
            // the extra false passed to QLifeindexHolder.
            case Type_TmorrowLifeIndex:
                inflate = from.inflate(R.layout.forty_weather_detail_life_index, parent, false);
                holder = new QLifeindexHolder(inflate, fragment, false);
                break;
            case Type_Hor_Days:
                inflate = from.inflate(R.layout.weather_days_hor_adapter, parent, false);
                holder = new HorDaysHolder(inflate);
                break;
            case Type_AD_BOTTOM:
                inflate = from.inflate(R.layout.weather_ad_bottom_adapter, parent, false);
                holder = new AdBottomHolder(inflate);
                break;
            default:
                inflate = from.inflate(R.layout.weather_nav_adapter, parent, false);
                holder = new NavHolder(inflate);
        }
        return holder;
    }

    /**
     * Does nothing by default, so calling it on a non-ad holder has no effect; AdMidHolder,
     * AdThrPicHolder and AdBottomHolder override it to load their ad slot.
     */
    public void setAd() {

    }
}
