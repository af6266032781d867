/*
 * Builds a calendar panel from an inflated layout with two flow rows of text chips and a vertical
 * list of tappable jieri rows, filled by setData from three string lists. Taps on either flow row,
 * the detail text or either icon all lead to the single onYJClick callback, while each jieri row
 * reports its own string through onJieriClick. The listener is read at tap time, so it may be set
 * before or after setData.
 */
package com.elvedex.calendar.views.calendaryi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbelix.module.calendarUI.R;

import com.google.android.material.internal.FlowLayout;
import com.elvedex.common.utils.AppHelper;

import java.util.List;

public class YJView extends RelativeLayout implements View.OnClickListener{
    /**
     * Null until setListener is called; every click path checks it, so taps before then are
     * dropped silently.
     */
    private ClickListener mListener;
    private FlowLayout mFlowlayoutYi;
    private TextView mTvYjDetail;
    private FlowLayout mFlowlayoutJi;
    private LinearLayout mLinearlayoutJie;
    private View mLine;

    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    public interface ClickListener {
        void onYJClick();

        void onJieriClick(String s);
    }

    public YJView(Context context) {
        super(context);
        initView(context);
    }

    public YJView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here, so each child reference is resolved once, right after
     * R.layout.yjview is inflated with this view as parent; setData relies on these fields being
     * non-null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.yjview, this);
        mFlowlayoutYi = (FlowLayout) findViewById(R.id.flowlayout_yi);
        mTvYjDetail = (TextView) findViewById(R.id.tv_yj_detail);
        mFlowlayoutJi = (FlowLayout) findViewById(R.id.flowlayout_ji);
        mLinearlayoutJie = (LinearLayout) findViewById(R.id.ll_jie);
        mLine = findViewById(R.id.line1);

        // onClick tests these same five ids; a view registered here without also being added to
        // that test gets the click but triggers nothing.
        findViewById(R.id.tv_yj_icon).setOnClickListener(this);
        findViewById(R.id.flowlayout_yi).setOnClickListener(this);
        findViewById(R.id.tv_yj_detail).setOnClickListener(this);
        findViewById(R.id.tv_ji_icon).setOnClickListener(this);
        findViewById(R.id.flowlayout_ji).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves all five registered views, so any other id is ignored.
        if (view.getId() == R.id.tv_yj_icon
                || view.getId() == R.id.flowlayout_yi
                || view.getId() == R.id.tv_yj_detail
                || view.getId() == R.id.tv_ji_icon
                || view.getId() == R.id.flowlayout_ji
        ) {
            if (mListener != null)
                mListener.onYJClick();
        }
    }


    public void setData(List<String> yiList, List<String> jiList, List<String> jieriList) {

        // Clearing all three containers first makes setData repeatable: a second call replaces the
        // chips and rows instead of appending to them.
        mFlowlayoutYi.removeAllViews();
        mFlowlayoutJi.removeAllViews();
        mLinearlayoutJie.removeAllViews();

        if (AppHelper.checkCollection(yiList)) {
            for (String yi : yiList) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).
                        inflate(R.layout.yi_ji_jie_item, null);
                tv.setText(yi);
                mFlowlayoutYi.addView(tv);
            }
        }else{
            TextView tv = (TextView) LayoutInflater.from(getContext()).
                    inflate(R.layout.yi_ji_jie_item, null);
            tv.setText("诸事不宜");
            mFlowlayoutYi.addView(tv);
        }


        if (AppHelper.checkCollection(jiList)) {
            for (String ji : jiList) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).
                        inflate(R.layout.yi_ji_jie_item, null);
                tv.setText(ji);
                mFlowlayoutJi.addView(tv);
            }
        }else{
            TextView tv = (TextView) LayoutInflater.from(getContext()).
                    inflate(R.layout.yi_ji_jie_item, null);
            tv.setText("无");
            mFlowlayoutJi.addView(tv);
        }


        if (AppHelper.checkCollection(jieriList)) {
            // final lets each click handler capture its own row's string, so a tap on the second
            // row reports the second entry.
            for (final String jieri : jieriList) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getContext()).
                        inflate(R.layout.jie_item, null);

                TextView tvJieri = (TextView) rl.findViewById(R.id.tv_jieri);
                tvJieri.setText(jieri);
                mLinearlayoutJie.addView(rl);

                rl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onJieriClick(jieri);
                    }
                });

            }
            // The divider line follows the jieri list: both are shown when there is at least one
            // row and removed from layout with GONE otherwise.
            mLinearlayoutJie.setVisibility(VISIBLE);
            mLine.setVisibility(VISIBLE);
        } else {
            mLinearlayoutJie.setVisibility(GONE);
            mLine.setVisibility(GONE);
        }
    }

}
