/*
 * Defines the integer view types for the home weather list and a factory that turns a type into
 * the matching holder. createHolder inflates the layout for the type into the given parent without
 * attaching it, and passes the fragment only to holders whose constructors take one. Any type
 * without its own case falls through to the navigation holder.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

public abstract class SsBaseWeatherHolder extends RecyclerView.ViewHolder {

    /**
     * 首页各个布局种类
     */
    public static final int Type_Main = 0;
    /**
     * The values 0 through 12 are distinct and are the keys createHolder switches on, so a new
     * type needs both a constant and, unless the default holder fits, its own case.
     */
    public static final int Type_Hous = 1;
    public static final int Type_AD_MID = 2;
    public static final int Type_Hor_Days = 3;
    public static final int Type_Ver_Days = 4;
    public static final int Type_Aqi = 5;
    public static final int Type_AD_ThrPic = 6;
    public static final int Type_LifeIndex = 7;
    public static final int Type_Video = 8;
    public static final int Type_TmorrowLifeIndex = 9;
    public static final int Type_AD_BOTTOM = 10;
    public static final int Type_NATIVE_CPU_AD = 11;
    public static final int NAV = 12;


    public SsBaseWeatherHolder(View itemView) {
        super(itemView);
    }

    public static SsBaseWeatherHolder createHolder(ViewGroup parent, int type, Fragment fragment) {
        SsBaseWeatherHolder holder;
        // The inflater is taken from the parent's context.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case Type_Main:
                // attachToRoot is false in every case: RecyclerView attaches the item view itself,
                // and the parent only supplies layout parameters.
                holder = new MainHolderSs(layoutInflater.inflate(R.layout.ss_weather_main_adapter, parent, false), fragment);
                break;
            case Type_Hous:
                holder = new HoursHolderSs(layoutInflater.inflate(R.layout.hy_weather_hours_adapter, parent, false));
                break;
            case Type_AD_MID:
                holder = new AdMidHolderSs(layoutInflater.inflate(R.layout.weather_ad_mid_left_adapter, parent, false));
                break;
            case Type_Hor_Days:
                holder = new HorizontalDaysHolderSs(layoutInflater.inflate(R.layout.horizontal_days_holder_adapter, parent, false), fragment);
                break;
            case Type_Ver_Days:
                holder = new VerticalDaysHolderSs(layoutInflater.inflate(R.layout.hy_vertical_days_holder_adapter, parent, false), fragment);
                break;
            case Type_Aqi:
                holder = new AqiHolderSs(layoutInflater.inflate(R.layout.hy_weather_aqi_adapter, parent, false));
                break;
            case Type_AD_ThrPic:
                holder = new AdThrPicHolderSs(layoutInflater.inflate(R.layout.hy_weather_aqi_the_pic_ad_adapter, parent, false));
                break;
            // Today and tomorrow life-index rows use the same layout and the same holder class;
            // only the isToday flag, true by default and false for Type_TmorrowLifeIndex, tells
            // them apart.
            case Type_LifeIndex:
                holder = new QLifeindexHolderSs(layoutInflater.inflate(R.layout.forty_weather_detail_life_index, parent, false), fragment);
                break;
            case Type_TmorrowLifeIndex:
                holder = new QLifeindexHolderSs(layoutInflater.inflate(R.layout.forty_weather_detail_life_index, parent, false), fragment, false);
                break;
            case Type_Video://视频
                holder = new VideoHolderSs(layoutInflater.inflate(R.layout.weather_video_adapter, parent, false));
                break;
            case Type_AD_BOTTOM:
                holder = new AdBottomHolderSs(layoutInflater.inflate(R.layout.weather_ad_bottom_adapter, parent, false));
                break;
            // Reached by Type_NATIVE_CPU_AD, NAV and any value outside the cases above, e.g. type
            // 11 or 99 both yield a NavHolderSs.
            default:
                holder = new NavHolderSs(layoutInflater.inflate(R.layout.weather_nav_adapter, parent, false));
                break;
        }
        return holder;
    }
}
