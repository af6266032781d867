/*
 * Row holder for a 15-day air-quality entry that looks up its time label, icon, quality label and
 * numeric value views once, at construction, so later binding can reuse them.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

public class Aqi15DaysHolder extends BaseAqiHolder {

    private TextView mTvTime;
    private ImageView mIvAqi;
    private TextView mTvAqi;
    private TextView mTvAqiValue;

    public Aqi15DaysHolder(View itemView) {
        super(itemView);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mIvAqi = itemView.findViewById(R.id.iv_aqi);
        mTvAqi = itemView.findViewById(R.id.tv_aqi);
        mTvAqiValue = itemView.findViewById(R.id.tv_aqi_value);
    }
}
