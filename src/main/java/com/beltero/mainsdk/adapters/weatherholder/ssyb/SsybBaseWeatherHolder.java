/*
 * Serves as the abstract base for the weather list's view holders and maps view-type ids to
 * concrete holders. The static createHolder inflates the layout that belongs to a type and wraps
 * it in the matching subclass. It passes the fragment only to the holders that take one. The today
 * and tomorrow life-index types share one layout and differ only by a flag. Any type without its
 * own case, including the native CPU ad type, gets the navigation holder.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

public abstract class SsybBaseWeatherHolder extends RecyclerView.ViewHolder {

    /**
     * These are the view-type ids switched on in createHolder. The ids are not in declaration
     * order: 9 is the tomorrow life index, and 10 to 12 come after it.
     */
    public static final int Type_Main = 0;

    public static final int Type_Hous = 1;

    public static final int Type_AD_MID = 2;

    public static final int Type_Hor_Days = 3;

    public static final int Type_Ver_Days = 4;

    public static final int Type_Aqi = 5;

    public static final int Type_AD_ThrPic = 6;

    public static final int Type_LifeIndex = 7;

    public static final int Type_Video = 8;

    /**
     * This id has no case in createHolder, so it falls through to the default navigation holder.
     */
    public static final int Type_NATIVE_CPU_AD = 11;
    public static final int Type_AD_BOTTOM = 10;
    public static final int NAV = 12;

    public static final int Type_TmorrowLifeIndex=9;

    public SsybBaseWeatherHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each layout is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    public static SsybBaseWeatherHolder createHolder(ViewGroup parent, int type, Fragment fragment) {
        SsybBaseWeatherHolder holder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case Type_Main:
                holder = new MainHolderSsyb(inflater.inflate(R.layout.ssyb_weather_main_adapter, parent, false), fragment);
                break;
            case Type_Hous:
                holder = new HoursHolderSsyb(inflater.inflate(R.layout.ssyb_weather_hours_adapter, parent, false));
                break;
            case Type_AD_MID:
                holder = new AdMidHolderSsyb(inflater.inflate(R.layout.weather_ad_mid_left_adapter, parent, false));
                break;
            case Type_Hor_Days:
                holder = new HorizontalDaysHolderSsyb(inflater.inflate(R.layout.horizontal_days_holder_adapter, parent, false), fragment);
                break;

            case Type_Ver_Days:
                holder = new VerticalDaysHolderSsyb(inflater.inflate(R.layout.hy_vertical_days_holder_adapter, parent, false), fragment);
                break;
            case Type_Aqi:
                holder = new AqiHolderSsyb(inflater.inflate(R.layout.hy_weather_aqi_adapter, parent, false));
                break;
            case Type_AD_ThrPic:
                holder = new AdThrPicHolderSsyb(inflater.inflate(R.layout.hy_weather_aqi_the_pic_ad_adapter, parent, false));
                break;
            case Type_LifeIndex:
                holder = new QLifeindexHolderSsyb(inflater.inflate(R.layout.forty_weather_detail_life_index, parent, false), fragment);
                break;
            case Type_TmorrowLifeIndex:
                // It uses the same layout as Type_LifeIndex, with isToday set to false, so the
                // card shows the tomorrow title.
                holder = new QLifeindexHolderSsyb(inflater.inflate(R.layout.forty_weather_detail_life_index, parent, false), fragment,false);
                break;
            case Type_Video:
                holder = new VideoHolderSsyb(inflater.inflate(R.layout.weather_video_adapter, parent, false));
                break;
            case Type_AD_BOTTOM:
                holder = new AdBottomHolderSsyb(inflater.inflate(R.layout.weather_ad_bottom_adapter, parent, false));
                break;
            case NAV:
            // Unknown ids share this branch with NAV, so the factory never returns null.
            default:
                holder = new NavHolderSsyb(inflater.inflate(R.layout.weather_nav_adapter, parent, false));
                break;
        }
        return holder;
    }

    /**
     * An empty hook that subclasses may override. The base class does nothing here.
     */
    public void setAd(){

    }

}
