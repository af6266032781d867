/*
 * Binds the views of a life-index card, shown either for today or for tomorrow, and fills its
 * almanac block from a Calendar. The constructor stores the fragment and the isToday flag first,
 * then initViews looks up every child view once. setLunarDate later reads isToday to choose the
 * title, so the flag must be set before it runs. The lunar date line comes from LunarHelper and
 * LunarDate, and the suitable and unsuitable lines come from TimeUtil.getYJ.
 */
package com.beltero.mainsdk.adapters.weatherholder.ss;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.utils.AppHelper;
import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.elvedex.lunar.LunarHelper;
import com.beltero.mainsdk.utils.TimeUtil;
import com.beltero.mainsdk.views.IndexItemView;

import java.util.Calendar;

/**
 * 生活指数
 */
public class QLifeindexHolderSs extends SsBaseWeatherHolder {

    Fragment mFragment;
    /**
     * Defaults to true; the three-argument constructor overwrites it, and setLunarDate uses it to
     * put 今天 or 明天 in front of the title.
     */
    boolean isToday = true;
    private TextView mLiveIndexTitleTextView;
    private TextView mLunarIndexItemLifeLunarTextView;
    private TextView mLunarIndexItemLifeLunarYiView;
    private TextView mLunarIndexItemLifeLunarJiView;
    private LinearLayout mTodayIndex;
    private LinearLayout mTodayIndex2;
    //生活老黄历
    private LinearLayout mLunarGrop;

    private TextView txt_today_temp;
    private TextView txt_today_desc;

    private LinearLayout layoutIndex0;
    private IndexItemView index0;
    private IndexItemView index1;
    private IndexItemView index2;
    private IndexItemView index3;
    private IndexItemView index4;
    private IndexItemView index5;
    private IndexItemView index6;
    private IndexItemView index7;
    private IndexItemView index8;


    /**
     * Today variant: delegates with isToday set to true.
     */
    public QLifeindexHolderSs(View itemView, Fragment mFragment) {
        this(itemView, mFragment, true);
    }

    public QLifeindexHolderSs(View itemView, Fragment mFragment, boolean isToday) {
        super(itemView);
        this.isToday = isToday;
        this.mFragment = mFragment;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        mLiveIndexTitleTextView = (TextView) itemView.findViewById(R.id.live_index_title_text_view);
        mLunarIndexItemLifeLunarTextView = (TextView) itemView.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        mLunarIndexItemLifeLunarYiView = (TextView) itemView.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        mLunarIndexItemLifeLunarJiView = (TextView) itemView.findViewById(R.id.lunar_index_item_life_lunar_ji_view);
        mTodayIndex = itemView.findViewById(R.id.live_today);
        mTodayIndex2 = itemView.findViewById(R.id.live_today2);
        mLunarGrop = itemView.findViewById(R.id.lunar_index_item_container_view);
        layoutIndex0 = itemView.findViewById(R.id.layout_index_0);
        index0 = itemView.findViewById(R.id.index_0);
        index1 = itemView.findViewById(R.id.index_1);
        index2 = itemView.findViewById(R.id.index_2);
        index3 = itemView.findViewById(R.id.index_3);
        index4 = itemView.findViewById(R.id.index_4);
        index5 = itemView.findViewById(R.id.index_5);
        index6 = itemView.findViewById(R.id.index_6);
        index7 = itemView.findViewById(R.id.index_7);
        index8 = itemView.findViewById(R.id.index_8);
        txt_today_temp = itemView.findViewById(R.id.txt_today_temp);
        txt_today_desc = itemView.findViewById(R.id.txt_today_desc);

        AppHelper.getAppChannel();
    }


    /**
     * Fills the date, the title and the two almanac lines for cal1. Any exception is caught and
     * printed, so views set before the failing step keep the new text and the rest keep their old
     * text; for example, a failure in the lunar calculation leaves all four views unchanged.
     */
    private void setLunarDate(Calendar cal1) {
        try {
            // 设置老黄历日期
            String date = LunarDate.getNormalLunarDateString(LunarHelper.calculateLunarDate(cal1));
            mLunarIndexItemLifeLunarTextView.setText(date);
            mLiveIndexTitleTextView.setText((isToday ? "今天" : "明天") + "生活指数");
            //更新今日宜忌数据
            YjEntity yjEntity = TimeUtil.getYJ(cal1);
            String y = "诸事不宜";
            String j = "无";
            // A null entity or a null or empty field keeps the fallback text, so neither line is
            // ever set to an empty string.
            if (yjEntity != null) {
                if (!TextUtils.isEmpty(yjEntity.getYi())) {
                    y = yjEntity.getYi();
                }
                if (!TextUtils.isEmpty(yjEntity.getJi())) {
                    j = yjEntity.getJi();
                }
            }
            // Dots in the entity text become spaces, e.g. 嫁娶.出行 shows as 嫁娶 出行; the fallback
            // strings hold no dot and pass through as they are.
            mLunarIndexItemLifeLunarYiView.setText(y.replace(".", " "));
            mLunarIndexItemLifeLunarJiView.setText(j.replace(".", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
