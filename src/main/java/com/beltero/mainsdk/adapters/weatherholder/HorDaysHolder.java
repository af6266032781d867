/*
 * Holder for the horizontal future-trend row. It wires a marquee text that either opens real-time
 * weather or asks for location permission, and a button that switches the trend display to a list.
 * Both actions post events to the default EventBus. The list button also saves the choice that the
 * weather adapters read for position 3.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.SaveData;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.views.MarqueeTextView;
import com.elvedex.views.qtview.HorizontalDaysView;
import com.beltero.mainsdk.events.DaysTitleEvent;
import com.beltero.mainsdk.events.RealTimeWeatherEvent;
import com.beltero.mainsdk.events.RequestLocationPermissionEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 未来趋势-横的
 */
public class HorDaysHolder extends BaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("DaysHolder");
    Button btnLiebiao;
    //底下的未来趋势
    HorizontalDaysView mQtDaysView;
    //当前城市
    SelectedCityEntity mCity;
    MarqueeTextView mTvRealMsg;

    public HorDaysHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mQtDaysView = (HorizontalDaysView) itemView.findViewById(R.id.qt_days_view);

        mTvRealMsg = (MarqueeTextView) itemView.findViewById(R.id.tv_real_msg);
        btnLiebiao = (Button) itemView.findViewById(R.id.btn_liebiao);
        mTvRealMsg.requestFocus();
        mTvRealMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked first, so getIsLocation is read only when permission is
                // missing; a granted permission or a non-location city goes straight to the
                // real-time event carrying the current marquee text.
                if (!AppHelper.checkLoctionPermission() && mCity.getIsLocation()) {
                    EventBus.getDefault().post(new RequestLocationPermissionEvent());
                } else {
                    EventBus.getDefault().post(new RealTimeWeatherEvent(mTvRealMsg.getText().toString(), mCity));
                }
            }
        });
        // 切换为列表显示
        btnLiebiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before DaysTitleEvent is posted, so anything reacting to the
                // event already reads list mode.
                SaveData.putBoolean("QU_SHI_SWITCH", false);
                EventBus.getDefault().post(new DaysTitleEvent());
            }
        });

    }
}
