/*
 * Binds the horizontal multi-day forecast row: a HorizontalDaysView, a title switch shown at
 * construction, and a widget button whose listener is built from the fragment's Activity.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.qtview.HorizontalDaysView;
import com.beltero.mainsdk.adapters.listeners.AutoWidgetListener;
import com.beltero.mainsdk.views.DaysTitleSwitch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: 多日天气预报视图
 */
public class HorizontalDaysHolderSsyb extends SsybBaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("HorizontalDaysHolder");
    HorizontalDaysView mQtDaysView;
    DaysTitleSwitch titleSwitch;
    Fragment mFragment;

    public HorizontalDaysHolderSsyb(View itemView, Fragment fragment) {
        super(itemView);
        // Assigned before initViews because the listener created there calls
        // mFragment.getActivity(). That value is read only once, so it is null if the fragment is
        // not yet attached.
        mFragment = fragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mQtDaysView = (HorizontalDaysView) itemView.findViewById(R.id.qt_days_view);
        titleSwitch = (DaysTitleSwitch) itemView.findViewById(R.id.title_switch);
        titleSwitch.showSwitch(true);
        itemView.findViewById(R.id.btn_widget).setOnClickListener(new AutoWidgetListener(mFragment.getActivity()));
    }
}
