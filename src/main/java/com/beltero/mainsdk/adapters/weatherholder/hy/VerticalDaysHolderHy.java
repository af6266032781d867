/*
 * Holds a day-list weather row. Its title switch is made visible, and its widget button gets an
 * AutoWidgetListener built for the host activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.WeatherHoursView.ListWeaView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerticalDaysHolderHy extends HyBaseWeatherHolder {

    DaysTitleSwitch titleSwitch;

    ListWeaView mListWeaView;

    static Logger mLogger = LoggerFactory.getLogger("VerticalDaysHolder");

    Fragment mFragment;

    /**
     * mFragment is stored before initViews because initViews reads mFragment.getActivity() to
     * build the button listener.
     */
    public VerticalDaysHolderHy(View itemView, Fragment mFragment) {
        super(itemView);
        this.mFragment = mFragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mLogger.info("initViews");
        titleSwitch = itemView.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        mListWeaView = itemView.findViewById(R.id.lst_wea);
        // The fragment should already be attached here, since getActivity() returns null
        // otherwise.
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));
    }
}
