/*
 * Horizontal day-forecast row. It binds the days view, makes the title switch visible and wires
 * the widget button to an AutoWidgetListener for the host activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalDaysView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HorizontalDaysHolderSs extends SsBaseWeatherHolder {

    DaysTitleSwitch titleSwitch;

    HorizontalDaysView mQtDaysView;

    static Logger mLogger = LoggerFactory.getLogger("HorizontalDaysHolder");

    Fragment mFragment;

    /**
     * The fragment is stored first because initViews calls mFragment.getActivity(). It should be
     * attached at this point, as getActivity() returns null otherwise.
     */
    public HorizontalDaysHolderSs(View itemView, Fragment mFragment) {
        super(itemView);
        this.mFragment = mFragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mQtDaysView = itemView.findViewById(R.id.qt_days_view);
        titleSwitch =itemView.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));
    }
}
