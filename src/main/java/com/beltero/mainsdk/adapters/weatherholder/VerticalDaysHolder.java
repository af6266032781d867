/*
 * Binds the vertical multi-day forecast card by finding a marquee message line, the day list view
 * and a button. Pressing the button stores true under the QU_SHI_SWITCH key in SaveData and then
 * posts a DaysTitleEvent. The flag is always written before the event goes out.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;
import android.widget.Button;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.SaveData;
import com.elvedex.views.MarqueeTextView;
import com.elvedex.views.WeatherHoursView.ListWeaView;
import com.beltero.mainsdk.events.DaysTitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerticalDaysHolder extends BaseWeatherHolder {
    static Logger mLogger = LoggerFactory.getLogger("VerticalDaysHolder");
    public VerticalDaysHolder(View v) {
        super(v);
        initViews(v);
    }

    MarqueeTextView mTvRealMsg;
    ListWeaView mListWeaView;
    Button btnQst;
    private void initViews(View v){
        mLogger.info("initViews");
        mTvRealMsg = v.findViewById(R.id.tv_real_msg);
        // Gives the message line focus as soon as it is found, once per holder.
        mTvRealMsg.requestFocus();
        mListWeaView = v.findViewById(R.id.lst_wea);
        btnQst = v.findViewById(R.id.btn_qst);
        btnQst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveData.putBoolean("QU_SHI_SWITCH",true);
                EventBus.getDefault().post(new DaysTitleEvent());

            }
        });
    }
}
