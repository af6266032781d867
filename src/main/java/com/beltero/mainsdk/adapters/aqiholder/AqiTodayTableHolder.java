/*
 * Holder for today's pollutant table row, created for Type_Today_Table. It resolves six
 * TableItemView cells from the inflated layout, one for each of the ids pm25, pm10, s02, no2, co
 * and 03. Each cell can show a title, a whole-number value, a description and a unit through
 * TableItemView.setValue.
 */
package com.beltero.mainsdk.adapters.aqiholder;

import android.view.View;

import cn.norbelix.ui.mainsdk.R;

import com.beltero.mainsdk.adapters.aqiholder.views.TableItemView;

public class AqiTodayTableHolder extends BaseAqiHolder {


    private TableItemView mTabPm25;
    private TableItemView mTabPm10;

    private TableItemView mTabS02;
    private TableItemView mTabNo2;

    private TableItemView mTabCo;
    private TableItemView mTab03;

    public AqiTodayTableHolder(View itemView) {
        super(itemView);
        mTabPm25 = itemView.findViewById(R.id.tab_pm25);
        mTabPm10 = itemView.findViewById(R.id.tab_pm10);

        mTabS02 = itemView.findViewById(R.id.tab_s02);
        mTabNo2 = itemView.findViewById(R.id.tab_no2);

        mTabCo = itemView.findViewById(R.id.tab_co);
        mTab03 = itemView.findViewById(R.id.tab_03);
    }
}
