/*
 * Fills a card with a lunar date string, a title and the yi and ji texts for today or for the
 * following day. The constructor binds the views. setCity then turns the isToday flag into a day
 * offset, gets that day's Calendar from TimeUtil and passes it to setLunarDate, which computes and
 * writes each text.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.elvedex.lunar.LunarHelper;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.IndexItemView;

import java.util.Calendar;

public class QLifeindexHolderHy extends HyBaseWeatherHolder {

    private TextView mLiveIndexTitleTextView;
    private TextView mLunarIndexItemLifeLunarTextView;
    private TextView mLunarIndexItemLifeLunarYiView;
    private TextView mLunarIndexItemLifeLunarJiView;
    private IndexItemView index0;
    private IndexItemView index1;
    private IndexItemView index2;
    private IndexItemView index3;
    private IndexItemView index4;
    private IndexItemView index5;
    private IndexItemView index6;
    private IndexItemView index7;
    private IndexItemView index8;
    private LinearLayout mTodayIndex2;
    private LinearLayout mTodayIndex;
    private LinearLayout mLunarGrop;
    private LinearLayout layoutIndex0;
    private TextView txt_today_temp;
    private TextView txt_today_desc;

    boolean isToday = true;
    Fragment mFragment;

    /**
     * The two-argument form builds the today card.
     */
    public QLifeindexHolderHy(View itemView, Fragment adapter) {
        this(itemView, adapter, true);
    }

    /**
     * isToday picks the day for later setCity calls: true gives offset 0 and false gives offset 1.
     */
    public QLifeindexHolderHy(View itemView, Fragment adapter, boolean isToday) {
        super(itemView);
        this.isToday = isToday;
        this.mFragment = adapter;
        initViews(itemView);
    }

    /**
     * Each child is looked up by id once. findViewById returns null for an id absent from the
     * layout, and a later setText on that field throws inside setLunarDate's catch.
     */
    private void initViews(View view) {
        mLiveIndexTitleTextView = view.findViewById(R.id.live_index_title_text_view);
        mLunarIndexItemLifeLunarTextView = view.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        mLunarIndexItemLifeLunarYiView = view.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        mLunarIndexItemLifeLunarJiView = view.findViewById(R.id.lunar_index_item_life_lunar_ji_view);
        mTodayIndex = view.findViewById(R.id.live_today);
        mTodayIndex2 = view.findViewById(R.id.live_today2);
        mLunarGrop = view.findViewById(R.id.lunar_index_item_container_view);
        layoutIndex0 = view.findViewById(R.id.layout_index_0);
        index0 = view.findViewById(R.id.index_0);
        index1 = view.findViewById(R.id.index_1);
        index2 = view.findViewById(R.id.index_2);
        index3 = view.findViewById(R.id.index_3);
        index4 = view.findViewById(R.id.index_4);
        index5 = view.findViewById(R.id.index_5);
        index6 = view.findViewById(R.id.index_6);
        index7 = view.findViewById(R.id.index_7);
        index8 = view.findViewById(R.id.index_8);
        txt_today_temp = view.findViewById(R.id.txt_today_temp);
        txt_today_desc = view.findViewById(R.id.txt_today_desc);

        AppHelper.getAppChannel();
    }

    @Override
    public void setCity(SelectedCityEntity city) {
        // For example, isToday false passes 1 to getTodayAdd, so both the Calendar and the title
        // refer to the next day.
        setLunarDate(TimeUtil.getTodayAdd(isToday ? 0 : 1));
    }

    /**
     * Steps run in order: lunar text, title, then yi and ji. Any exception is printed, and the
     * texts not yet reached keep what they showed before.
     */
    private void setLunarDate(Calendar calendar) {
        try {
            // calculateLunarDate returns an int array, which getNormalLunarDateString formats into
            // the shown lunar text.
            int[] date = LunarHelper.calculateLunarDate(calendar);
            String lunarString = LunarDate.getNormalLunarDateString(date);
            mLunarIndexItemLifeLunarTextView.setText(lunarString);

            // The title is "今天" or "明天" joined to "生活指数", chosen by the same flag as the day
            // offset.
            mLiveIndexTitleTextView.setText((isToday ? "今天" : "明天") + "生活指数");

            YjEntity entity = TimeUtil.getYJ(calendar);
            // TextUtils.isEmpty treats null and "" alike, and each default applies on its own. An
            // entity with yi text but an empty ji shows its yi next to "无".
            String mYiStr = "诸事不宜";
            String mJiStr = "无";
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getYi())) {
                    mYiStr = entity.getYi();
                }
                if (!TextUtils.isEmpty(entity.getJi())) {
                    mJiStr = entity.getJi();
                }
            }
            // Each '.' becomes a space, so "a.b.c" displays as "a b c".
            mLunarIndexItemLifeLunarYiView.setText(mYiStr.replace(".", " "));
            mLunarIndexItemLifeLunarJiView.setText(mJiStr.replace(".", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
