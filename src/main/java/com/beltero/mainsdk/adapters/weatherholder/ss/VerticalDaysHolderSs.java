/*
 * Binds the vertical multi-day forecast row: a title switch made visible at construction, a
 * ListWeaView for the day list, and a widget button whose click listener is built from the hosting
 * fragment's Activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.WeatherHoursView.ListWeaView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: 多日天气预报视图
 */
public class VerticalDaysHolderSs extends SsBaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("VerticalDaysHolder");
    ListWeaView mListWeaView;
    DaysTitleSwitch titleSwitch;
    Fragment mFragment;

    public VerticalDaysHolderSs(View itemView, Fragment fragment) {
        super(itemView);
        // Must be set before initViews, which reads mFragment.getActivity() for the button
        // listener; getActivity() returns null if the fragment is not attached at that moment.
        mFragment = fragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mLogger.info("initViews");
        titleSwitch = (DaysTitleSwitch) itemView.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        mListWeaView = (ListWeaView) itemView.findViewById(R.id.lst_wea);
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));


    }
}
