/*
 * Holder for today's AQI bar row; it finds the AqiBar view in the inflated layout and keeps a
 * class-wide logger named after itself.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.views.AqiBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiTodayBarHolder extends BaseAqiHolder {
    static Logger mLogger= LoggerFactory.getLogger("AqiTodayBarHolder");

    private AqiBar mAqiBar;

    public AqiTodayBarHolder(View itemView) {
        super(itemView);
        mAqiBar = itemView.findViewById(R.id.aqi_bar);
    }
}
