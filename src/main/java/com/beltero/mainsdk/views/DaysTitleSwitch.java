/*
 * Header for a daily-forecast list, with a title and a two-tab switch between mQuShi and mLiebiao.
 * The chosen tab is stored in SaveData under "QU_SHI_SWITCH", defaulting to true. A tap on the
 * switch flips the flag, saves it and posts a DaysTitleEvent. The tab styling is repainted only by
 * reset(), which reloads the saved flag, so whoever handles the event must call reset() for the
 * tabs to change.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.ConvertUtil;
import com.elvedex.common.SaveData;
import com.beltero.mainsdk.events.DaysTitleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 逐日预报Title切换
 */
public class DaysTitleSwitch extends LinearLayout {


    TextView mTvTitle ;
    TextView mLiebiao ;
    TextView mQuShi ;
    View mSwitch;




    /**
     * True means the mQuShi tab is selected and false means mLiebiao; it always mirrors the saved
     * "QU_SHI_SWITCH" value after a click or reset().
     */
    boolean qushi=true;

    public DaysTitleSwitch(Context context) {
        super(context);
        init(context);
    }

    public DaysTitleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.days_holder_switch, this);
        mTvTitle = findViewById(R.id.tv_day_title);
        mLiebiao = findViewById(R.id.tv_lb);
        mQuShi = findViewById(R.id.tv_qs);
        mSwitch = findViewById(R.id.ll_switch);
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips, saves and broadcasts the flag but does not call select(), so the
                // visuals stay as they were until reset() runs.
                qushi=!qushi;
                SaveData.putBoolean("QU_SHI_SWITCH",qushi);
                EventBus.getDefault().post(new DaysTitleEvent());
            }
        });
        reset();
    }


    /**
     * GONE removes the switch from layout entirely, so the title can take the freed space.
     */
    public void showSwitch(boolean show){
        mSwitch.setVisibility(show?View.VISIBLE:View.GONE);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void reset(){
        qushi=SaveData.getBoolean("QU_SHI_SWITCH",true);
        select(qushi);
    }

    /**
     * The selected tab gets the days_title_selected background and white text. The other tab gets
     * days_title_unselected and dark grey (0x3c3c3c) text, plus 3 dp vertical padding and 8 dp on
     * its outer side. With qu false, for example, mQuShi gets padding (8 dp, 3 dp, 0, 3 dp).
     */
    private void select(boolean qu){
        int padding3= ConvertUtil.dip2px(getContext(),3);
        int padding8= ConvertUtil.dip2px(getContext(),8);
        if(qu){
            mQuShi.setBackgroundResource(R.drawable.days_title_selected);
            mLiebiao.setBackgroundResource(R.drawable.days_title_unselected);
            mLiebiao.setPadding(0,padding3,padding8,padding3);

            mQuShi.setTextColor(Color.rgb(0xff,0xff,0xff));
            mLiebiao.setTextColor(Color.rgb(0x3c,0x3c,0x3c));

        }else{
            mQuShi.setBackgroundResource(R.drawable.days_title_unselected);
            mLiebiao.setBackgroundResource(R.drawable.days_title_selected);
            mQuShi.setPadding(padding8,padding3,0,padding3);

            mLiebiao.setTextColor(Color.rgb(0xff,0xff,0xff));
            mQuShi.setTextColor(Color.rgb(0x3c,0x3c,0x3c));
        }
    }
}
