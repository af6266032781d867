/*
 * Holds a life-index card that pairs a lunar-calendar block with nine index items and labels for
 * today's temperature and description. Both constructors end in initViews; the two-argument one
 * sets isToday to true. setLunarDate fills the lunar block for a given Calendar. It formats the
 * lunar date, sets a title chosen by isToday, and looks up the yi and ji entries through
 * TimeUtil.getYJ, using fallback text when they are missing.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.elvedex.lunar.LunarHelper;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.IndexItemView;

import java.util.Calendar;

public class QLifeindexHolder extends BaseWeatherHolder {

    private TextView mLiveIndexTitleTextView;
    private TextView mLunarIndexItemLifeLunarTextView;
    private TextView mLunarIndexItemLifeLunarYiView;
    private TextView mLunarIndexItemLifeLunarJiView;
    private LinearLayout mLunarGrop;
    private LinearLayout mTodayIndex;
    private LinearLayout mTodayIndex2;
    private IndexItemView index0;
    private IndexItemView index1;
    private IndexItemView index2;
    private IndexItemView index3;
    private IndexItemView index4;
    private IndexItemView index5;
    private IndexItemView index6;
    private IndexItemView index7;
    private IndexItemView index8;
    private LinearLayout layoutIndex0;
    private TextView txt_today_desc;
    private TextView txt_today_temp;

    /**
     * Picks the today or tomorrow wording of the title in setLunarDate; it is fixed at
     * construction.
     */
    boolean isToday = true;
    Fragment mFragment;

    public QLifeindexHolder(View v, Fragment f, boolean today) {
        super(v);
        isToday = today;
        mFragment = f;
        initViews(v);
    }
    /**
     * Defaults to the today variant.
     */
    public QLifeindexHolder(View v, Fragment f) {
        this(v,f,true);
    }


    private void initViews(View view){
        mLiveIndexTitleTextView = view.findViewById(R.id.live_index_title_text_view);
        mLunarIndexItemLifeLunarTextView = view.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        mLunarIndexItemLifeLunarYiView = view.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        mLunarIndexItemLifeLunarJiView = view.findViewById(R.id.lunar_index_item_life_lunar_ji_view);
        mTodayIndex = view.findViewById(R.id.live_today);
        mTodayIndex2 = view.findViewById(R.id.live_today2);
        mLunarGrop              = view.findViewById(R.id.lunar_index_item_container_view);
        layoutIndex0            = view.findViewById(R.id.layout_index_0);
        index0 = view.findViewById(R.id.index_0);
        index1 = view.findViewById(R.id.index_1);
        index2 = view.findViewById(R.id.index_2);
        index3 = view.findViewById(R.id.index_3);
        index4 = view.findViewById(R.id.index_4);
        index5 = view.findViewById(R.id.index_5);
        index6 = view.findViewById(R.id.index_6);
        index7 = view.findViewById(R.id.index_7);
        index8 = view.findViewById(R.id.index_8);
        txt_today_temp          = view.findViewById(R.id.txt_today_temp);
        txt_today_desc          = view.findViewById(R.id.txt_today_desc);
    }

    /**
     * Any exception from the lunar conversion or the yi/ji lookup is caught and printed. The views
     * keep what they showed before and may be only partly updated, for example with the lunar date
     * set but the yi and ji lines unchanged.
     */
    private void setLunarDate(Calendar current){
        try {

            String lunarTextString = LunarDate.getNormalLunarDateString(LunarHelper.calculateLunarDate(current));
            //农历日期
            mLunarIndexItemLifeLunarTextView.setText(lunarTextString);
            //生活指数
            mLiveIndexTitleTextView.setText((isToday?"今天":"明天") + "生活指数");
            //宜忌
            YjEntity yjEntity = TimeUtil.getYJ(current);
            // Fallback texts for when getYJ returns null or a field is empty. Each field falls
            // back on its own, so an entity with only ji set still shows the default yi text.
            String yiData = "诸事不宜";
            String jiData = "无";
            if (yjEntity != null) {
                if (!TextUtils.isEmpty(yjEntity.getYi())) {
                    yiData = yjEntity.getYi();
                }
                if (!TextUtils.isEmpty(yjEntity.getJi())) {
                    jiData = yjEntity.getJi();
                }
            }

            // Dots in the yi and ji strings are shown as spaces, so a value "a.b.c" appears as "a
            // b c".
            mLunarIndexItemLifeLunarYiView.setText(yiData.replace(".", " "));
            mLunarIndexItemLifeLunarJiView.setText(jiData.replace(".", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
