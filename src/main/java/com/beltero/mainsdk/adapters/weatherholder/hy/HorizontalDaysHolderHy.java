/*
 * Row holder for the horizontal multi-day view: it finds the days view and the title switch, shows
 * the switch, and wires the widget button to an AutoWidgetListener built from the hosting
 * fragment's activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalDaysView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HorizontalDaysHolderHy extends HyBaseWeatherHolder {
    HorizontalDaysView mQtDaysView;
    Fragment mFragment;
    DaysTitleSwitch titleSwitch;
    static Logger mLogger = LoggerFactory.getLogger("HorizontalDaysHolder");

    /**
     * The widget button needs the fragment's activity at construction.
     */
    public HorizontalDaysHolderHy(View itemView, Fragment fragment) {
        super(itemView);
        // Stored before initViews runs, because initViews reads mFragment; swapping these two
        // lines would throw a NullPointerException.
        mFragment = fragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mQtDaysView = itemView.findViewById(R.id.qt_days_view);
        titleSwitch = itemView.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));
    }
}
