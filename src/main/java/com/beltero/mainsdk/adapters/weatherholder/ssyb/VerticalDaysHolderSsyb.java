/*
 * Builds the view holder for the vertical multi-day forecast. It shows the title switch, finds the
 * list view and sends widget-button clicks to an AutoWidgetListener built from the fragment's
 * activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.WeatherHoursView.ListWeaView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerticalDaysHolderSsyb extends SsybBaseWeatherHolder {
    static Logger mLogger=LoggerFactory.getLogger("VerticalDaysHolder");
    DaysTitleSwitch titleSwitch;
    ListWeaView mListWeaView;
    Fragment mFragment;
    public VerticalDaysHolderSsyb(View view, Fragment fragment) {
        super(view);
        // This must be set before initViews, which reads mFragment to get the activity for the
        // widget listener.
        this.mFragment=fragment;
        initViews(view);
    }

    private void initViews(View view) {
        mLogger.info("initViews");
        titleSwitch=(DaysTitleSwitch)view.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        mListWeaView=(ListWeaView)view.findViewById(R.id.lst_wea);

        view.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));

    }
    
}
