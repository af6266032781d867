/*
 * Bottom-anchored dialog around GregorianLunarCalendarView that lets the user pick a date in
 * Gregorian or lunar mode. onCreate inflates the layout, sizes the window and sends clicks on the
 * confirm button and both mode tabs to onClick. The confirm button passes the chosen date to the
 * OnTimeSelectListener. initCalendar uses views that are assigned in onCreate, so it must be
 * called after the dialog has been created.
 */
package com.elvedex.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.norbelix.module.calendarUI.R;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公历/农历日期选择对话框
 */

public class PickViewDialog extends Dialog implements View.OnClickListener {
    static Logger mLogger = LoggerFactory.getLogger("PickViewDialog");
    private TextView mButtonGetData;
    /**
     * Mode indicators: toGregorianMode and toLunarMode keep exactly one of them visible, marking
     * the current mode.
     */
    View un_lunar_indication, lunar_indication;
    private Context mContext;

    private GregorianLunarCalendarView mGLCView;
    private OnTimeSelectListener mOnTimeSelectListener;


    /**
     * The listener is stored here and invoked each time the confirm button is clicked.
     */
    public PickViewDialog(Context context, OnTimeSelectListener tsListener) {
        //使用默认style
        super(context, R.style.dialog);
        mContext = context;
        mOnTimeSelectListener = tsListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载layout
        setContentView(R.layout.dialog_glc);
        initWindow();
        mGLCView = (GregorianLunarCalendarView) findViewById(R.id.calendar_view);
        mButtonGetData = (TextView) findViewById(R.id.tv_ok);
        mButtonGetData.setOnClickListener(this);
        findViewById(R.id.un_lunar).setOnClickListener(this);
        findViewById(R.id.lunar).setOnClickListener(this);
        un_lunar_indication = findViewById(R.id.un_lunar_indication);
        lunar_indication = findViewById(R.id.lunar_indication);
        mGLCView.setGregorian(true, true);

    }

    /**
     * Both initCalendar variants load the view and then force Gregorian mode, so the indicators
     * match the view after a reset.
     */
    public void initCalendar() {
        mGLCView.init();
        toGregorianMode();
    }

    public void initCalendar(Calendar calendar) {
        mGLCView.init(calendar);
        toGregorianMode();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_ok) {
            Calendar c = mGLCView.getCalendarData().getCalendar();
            // The dialog is not dismissed here; it is passed to the listener along with the view's
            // current Gregorian/lunar flag.
            mOnTimeSelectListener.onTimeSelect(c, this, mGLCView.getIsGregorian());
        } else if (id == R.id.un_lunar) {
            this.toGregorianMode();
        } else if (id == R.id.lunar) {
            this.toLunarMode();
        }

    }

    private void toGregorianMode() {
        //切换到阳历
        mGLCView.toGregorianMode();
        un_lunar_indication.setVisibility(View.VISIBLE);
        lunar_indication.setVisibility(View.INVISIBLE);
    }

    private void toLunarMode() {
        //切换到阴历
        mGLCView.toLunarMode();
        lunar_indication.setVisibility(View.VISIBLE);
        un_lunar_indication.setVisibility(View.INVISIBLE);
    }

    /**
     * The width is the screen width capped at 480dp. For example, a 1080px screen at density 3
     * gives a 1440px cap, so the dialog is 1080px wide; a 2560px screen at density 2 caps it at
     * 960px.
     */
    private void initWindow() {
        Window window = this.getWindow();
        // Zeroing the decor padding lets the content reach the computed width edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(getContext());
        if (lp.width > dp2px(getContext(), 480)) {
            lp.width = dp2px(getContext(), 480);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        window.setAttributes(lp);
    }

    private int getScreenWidth(Context contextm) {
        WindowManager wm = (WindowManager) contextm.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 480 ×
        // 2.625 = 1260.0 gives 1260, and 10 × 1.5 + 0.5 = 15.5 gives 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
