/*
 * Base ViewHolder for the weather list rows. The static createHolder is the factory: it turns a
 * view-type code into an inflated layout and the matching subclass, and passes the fragment to the
 * rows that need it. setAd and setCity are empty hooks that subclasses override, so callers can
 * invoke them on any row.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;

public abstract class HyBaseWeatherHolder extends RecyclerView.ViewHolder {
    /**
     * View-type codes 0 to 12, each distinct; the viewType given to createHolder must be one of
     * these to get a specific row.
     */
    public static final int Type_Main = 0;
    public static  final int Type_Hous = 1;
    public static  final int  Type_AD_MID = 2;
    public static  final int  Type_Hor_Days = 3;
    public static  final int  Type_Ver_Days = 4;
    public static final int Type_Aqi = 5;
    public static final int Type_AD_ThrPic = 6;

    public static final int Type_LifeIndex = 7;
    public static final int Type_Video = 8;
    public static final int Type_TmorrowLifeIndex = 9;
    public static final int Type_AD_BOTTOM = 10;
    public static final int Type_NATIVE_CPU_AD = 11;
    /**
     * NAV has no case of its own in createHolder and is served by the default branch.
     */
    public static final int NAV = 12;
    public HyBaseWeatherHolder(View itemView) {
        super(itemView);

    }
    public static  HyBaseWeatherHolder createHolder(ViewGroup viewGroup, int viewType, Fragment fragment){
        // Inflating from the parent's context gives the row the parent's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        HyBaseWeatherHolder weatherHolder;
        switch (viewType) {
            case Type_Main:
                // attachToRoot is false because RecyclerView attaches the view itself; passing the
                // parent still lets the inflater build layout params from it.
                weatherHolder = new MainHolderHy(layoutInflater.inflate(R.layout.hy_weather_main_adapter, viewGroup,
                        false), fragment);
                break;
            case Type_Hous:
                weatherHolder = new HoursHolderHy(layoutInflater.inflate(R.layout.hy_weather_hours_adapter, viewGroup,
                        false));
                break;
            case Type_AD_MID:
                weatherHolder = new AdMidHolderHy(layoutInflater.inflate(R.layout.weather_ad_mid_left_adapter, viewGroup,
                        false));
                break;
            case Type_Hor_Days:
                weatherHolder=new HorizontalDaysHolderHy(layoutInflater.inflate(R.layout.horizontal_days_holder_adapter,viewGroup,
                        false), fragment);
                break;
            case Type_Ver_Days:
                weatherHolder=new VerticalDaysHolderHy(layoutInflater.inflate(R.layout.hy_vertical_days_holder_adapter,viewGroup,
                        false),fragment);
                break;
            case Type_Aqi:
                weatherHolder=new AqiHolderHy(layoutInflater.inflate(R.layout.hy_weather_aqi_adapter, viewGroup,
                        false));
                break;
            case Type_AD_ThrPic:
                weatherHolder=new AdThrPicHolderHy(layoutInflater.inflate(R.layout.hy_weather_aqi_the_pic_ad_adapter, viewGroup,
                        false));
                break;
            case Type_LifeIndex:
                weatherHolder = new QLifeindexHolderHy(layoutInflater.inflate(R.layout.forty_weather_detail_life_index, viewGroup,
                        false), fragment);
                break;
            case Type_Video:
                weatherHolder = new VideoHolderHy(layoutInflater.inflate(R.layout.weather_video_adapter, viewGroup,
                        false));
                break;
            // Same subclass and layout as Type_LifeIndex; the two differ only by the trailing
            // false argument.
            case Type_TmorrowLifeIndex:
                weatherHolder = new QLifeindexHolderHy(layoutInflater.inflate(R.layout.forty_weather_detail_life_index, viewGroup,
                        false), fragment,false);
                break;
            case Type_AD_BOTTOM:
                weatherHolder = new AdBottomHolderHy(layoutInflater.inflate(R.layout.weather_ad_bottom_adapter, viewGroup,
                        false));
                break;
            // The native ad code builds the same nav row as the default branch.
            case Type_NATIVE_CPU_AD:
                weatherHolder = new NavHolderHy(layoutInflater.inflate(R.layout.weather_nav_adapter, viewGroup,
                        false));
                break;
            // Any other code, including NAV or a negative number, falls back to the nav row, so
            // createHolder never returns null.
            default:
                weatherHolder = new NavHolderHy(layoutInflater.inflate(R.layout.weather_nav_adapter, viewGroup,
                        false));
        }
        return weatherHolder;
    }
    /**
     * Empty by default so any holder can be told to load its ad; the ad rows override it to load
     * only once.
     */
    public void setAd(){

    }

    /**
     * Binds the row to its page's city. Does nothing by default; rows that show something
     * computed from the city or the date override it.
     */
    public void setCity(SelectedCityEntity city){

    }
}
