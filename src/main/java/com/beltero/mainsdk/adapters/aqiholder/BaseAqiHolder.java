/*
 * Common base for the air-quality list rows, plus a factory that maps a view type code to the
 * layout and holder class for that code. The constants are the codes an adapter is expected to
 * return from getItemViewType, which RecyclerView then passes back into createHolder.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.norbelix.ui.mainsdk.R;

public abstract class BaseAqiHolder extends RecyclerView.ViewHolder {
    /**
     * View type codes; each must stay distinct, because createHolder switches on them and two
     * equal codes could not both be case labels.
     */
    public final static int Type_Today_Bar = 0;
    public final static int Type_Today_Table = 1;
    public final static int Type_Today_Hous = 2;
    public final static int Type_15_days = 3;
    public final static int NAV = 4;


    public final static int Type_FOOTER = 5;

    public BaseAqiHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches rows itself. For example,
     * viewType 3 inflates aqi_15_days_adapter into an Aqi15DaysHolder.
     */
    public static BaseAqiHolder createHolder(ViewGroup parent, int viewType) {
        BaseAqiHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case Type_FOOTER:
                holder = new FooterHolder(inflater.inflate(R.layout.coyp_right_layout, parent, false));
                break;
            case Type_Today_Bar:
                holder = new AqiTodayBarHolder(inflater.inflate(R.layout.aqi_today_bar_adapter, parent, false));
                break;
            case Type_Today_Table:
                holder = new AqiTodayTableHolder(inflater.inflate(R.layout.aqi_today_table_adapter, parent, false));
                break;
            case Type_Today_Hous:
                holder = new AqiTodayHoursHolder(inflater.inflate(R.layout.aqi_today_hours_adapter, parent, false));
                break;
            case Type_15_days:
                holder = new Aqi15DaysHolder(inflater.inflate(R.layout.aqi_15_days_adapter, parent, false));
                break;
            // An unknown code such as 9 falls through to the navigation row, and every branch
            // assigns a holder, so the result is never null.
            case NAV:
            default:
                holder = new AqiNavHolder(inflater.inflate(R.layout.weather_nav_adapter, parent, false));
                break;

        }
        return holder;
    }
}
