/*
 * Row holder for a single day line: it looks up the time text, the weather icon and text, the
 * temperature text and the row container once at construction and stores them in private fields.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

public class DaysHolderHy extends HyBaseWeatherHolder {
    private TextView tvTime;
    private ImageView ivWea;
    private TextView tvWea;
    private TextView tvTemp;
    private RelativeLayout mLine;

    public DaysHolderHy(View itemView) {
        super(itemView);
        initviews(itemView);
    }

    /**
     * Each id must exist in the inflated layout; a missing id leaves its field null.
     */
    private void initviews(View itemView) {
        tvTime=itemView.findViewById(R.id.tv_time);
        ivWea=itemView.findViewById(R.id.iv_wea);
        tvWea=itemView.findViewById(R.id.tv_wea);
        tvTemp=itemView.findViewById(R.id.tv_temp);
        mLine=itemView.findViewById(R.id.day_item);
    }
}
