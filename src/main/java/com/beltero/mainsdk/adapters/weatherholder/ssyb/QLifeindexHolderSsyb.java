/*
 * Builds the view holder for the life-index card, used for both the today and the tomorrow
 * variants. A constructor flag picks the variant. initViews looks up the title, the lunar text
 * views, the index rows and the nine index items. setLunarDate fills the lunar date, the title and
 * the two auspicious-activity lines from a Calendar. Missing auspicious-activity data is replaced
 * with fixed default text, and any exception is caught and printed, so a failure leaves earlier
 * text in place.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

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

public class QLifeindexHolderSsyb extends SsybBaseWeatherHolder {
    private TextView mLiveIndexTitleTextView;
    private TextView mLunarIndexItemLifeLunarTextView;
    private TextView mLunarIndexItemLifeLunarYiView;
    private TextView mLunarIndexItemLifeLunarJiView;
    private LinearLayout mTodayIndex;
    private LinearLayout mTodayIndex2;
    private LinearLayout mLunarGrop;
    Fragment mFragment;
    /**
     * The default is true, so the two-argument constructor gives the today card. createHolder
     * passes false for the tomorrow type.
     */
    boolean isToday=true;
    private IndexItemView index0;
    private IndexItemView index1;
    private IndexItemView index2;
    private IndexItemView index3;
    private IndexItemView index4;
    private IndexItemView index5;
    private IndexItemView index6;
    private IndexItemView index7;
    private IndexItemView index8;
    private TextView txt_today_temp;
    private TextView txt_today_desc;
    private LinearLayout layoutIndex0;

    public QLifeindexHolderSsyb(View view, Fragment fragment) {
        // Delegates with isToday true, so both constructors share one initialization path.
        this(view, fragment,true);
    }
    public QLifeindexHolderSsyb(View view, Fragment fragment,boolean isToday) {
        super(view);
        // The flag is stored before initViews, and setLunarDate later reads it to choose the title
        // prefix.
        this.isToday=isToday;
        this.mFragment=fragment;
        initViews(view);
    }
    private void initViews(View view) {
        mLiveIndexTitleTextView = (TextView) view.findViewById(R.id.live_index_title_text_view);
        mLunarIndexItemLifeLunarTextView = (TextView) view.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        mLunarIndexItemLifeLunarYiView = (TextView) view.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        mLunarIndexItemLifeLunarJiView = (TextView) view.findViewById(R.id.lunar_index_item_life_lunar_ji_view);
        mTodayIndex=(LinearLayout) view.findViewById(R.id.live_today);
        mTodayIndex2=(LinearLayout) view.findViewById(R.id.live_today2);
        mLunarGrop=(LinearLayout) view.findViewById(R.id.lunar_index_item_container_view);
        layoutIndex0=(LinearLayout) view.findViewById(R.id.layout_index_0);

        index0 = (IndexItemView) view.findViewById(R.id.index_0);
        index1 = (IndexItemView) view.findViewById(R.id.index_1);
        index2 = (IndexItemView) view.findViewById(R.id.index_2);
        index3 = (IndexItemView) view.findViewById(R.id.index_3);
        index4 = (IndexItemView) view.findViewById(R.id.index_4);
        index5 = (IndexItemView) view.findViewById(R.id.index_5);
        index6 = (IndexItemView) view.findViewById(R.id.index_6);
        index7 = (IndexItemView) view.findViewById(R.id.index_7);
        index8 = (IndexItemView) view.findViewById(R.id.index_8);

        txt_today_temp=(TextView)view.findViewById(R.id.txt_today_temp);
        txt_today_desc=(TextView)view.findViewById(R.id.txt_today_desc);



    }
    private void setLunarDate(Calendar ca) {
        try {
            // The lunar date comes back as an int array and is formatted by LunarDate. Any
            // exception here skips every later setText call.
            int[] lunarDate= LunarHelper.calculateLunarDate(ca);
            final String sDate = LunarDate.getNormalLunarDateString(lunarDate);
            mLunarIndexItemLifeLunarTextView.setText(sDate);
            // The title is one of two fixed prefixes, chosen by isToday, joined to the same fixed
            // suffix.
            mLiveIndexTitleTextView.setText((this.isToday?"今天":"明天")+"生活指数");
            YjEntity yj=TimeUtil.getYJ(ca);
            // These defaults are used when getYJ returns null or a field is empty. Each field
            // falls back on its own, so an entry with yi "a.b" and an empty ji shows "a b" for yi
            // and the default for ji.
            String yi="诸事不宜";
            String ji="无";
            if(yj!=null){
                if(!TextUtils.isEmpty(yj.getYi())){
                    yi=yj.getYi();
                }
                if(!TextUtils.isEmpty(yj.getJi())){
                    ji=yj.getJi();
                }
            }
            // Dots in the text become spaces, so "x.y.z" is shown as "x y z".
            mLunarIndexItemLifeLunarYiView.setText(yi.replace("."," "));
            mLunarIndexItemLifeLunarJiView.setText(ji.replace("."," "));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
