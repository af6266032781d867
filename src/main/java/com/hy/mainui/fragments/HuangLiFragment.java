/*
 * Shows the almanac page for one day: the Gregorian date with its lunar and cyclical names, the yi
 * and ji lists in a YJView, and a block of almanac lines. The day is looked up from the calendar
 * tab, found by tag in the same fragment manager, and falls back to the current time.
 * showSelectedDate runs when the view is created and again each time the fragment is shown again,
 * so the page always reflects the most recent lookup rather than a cached date.
 */
package com.hy.mainui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.hycalendar.mainui.R;

import com.beltero.mainsdk.utils.TimeUtil;
import com.elvedex.calendar.views.calendaryi.YJView;
import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.elvedex.utils.HuangLiUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 黄历页：日历页选中那天的农历、干支、宜忌和黄历各项。
 */
public class HuangLiFragment extends Fragment {

    public static final String TAG = "HuangLiFragment";

    private TextView mTvLunar;
    private YJView mYjView;
    private TextView mTvLines;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.huangli_fragment, container, false);
        mTvLunar = view.findViewById(R.id.tv_huangli_lunar);
        mYjView = view.findViewById(R.id.huangli_yj_view);
        mTvLines = view.findViewById(R.id.tv_huangli_lines);
        mYjView.findViewById(R.id.tv_yj_detail).setVisibility(View.GONE); // the details are this page
        showSelectedDate();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment keeps its view and onCreateView does not run again, so the selected
        // date is re-read here when the fragment is shown.
        if (!hidden) {
            showSelectedDate();
        }
    }

    /** The date selected on the calendar tab, or today when that tab has no view yet. */
    private void showSelectedDate() {
        Calendar c = Calendar.getInstance();
        Fragment calendarTab = getParentFragmentManager().findFragmentByTag(CalendarFragment.TAG);
        // When the tab exists but has no view yet, its selection is not read and c keeps the
        // current time.
        if (calendarTab instanceof CalendarFragment && calendarTab.getView() != null) {
            c.setTimeInMillis(((CalendarFragment) calendarTab).getSelectedDate());
        }
        // m is the 0-based Calendar.MONTH and goes to LunarDate as it is; only the displayed text
        // adds 1, so March goes in as 2 and shows as 3.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
        // These two cyclical indexes feed both the header text and every HuangLiUtils line below.
        int month = LunarDate.getCyclicalMonth(y, m, d);
        int day = LunarDate.getCyclicalDay(y, m, d);
        mTvLunar.setText(y + "年" + (m + 1) + "月" + d + "日  农历" + LunarDate.calculateNormalLunarDate(c) + "\n"
                + LunarDate.getCyclicalString(LunarDate.getCyclicalYear(y, m, d)) + "年 "
                + LunarDate.getCyclicalString(month) + "月 " + LunarDate.getCyclicalString(day) + "日");
        // A null entity gives the fallback lists, "诸事不宜" for yi and "无" for ji.
        YjEntity yj = TimeUtil.getYJ(c);
        mYjView.setData(split(yj == null ? null : yj.getYi(), "诸事不宜"), split(yj == null ? null : yj.getJi(), "无"), null);
        // The replace calls flatten the multi-line strings from those two helpers so each label
        // stays on one line.
        mTvLines.setText("冲煞：" + HuangLiUtils.getChongStringFull(day) + " " + HuangLiUtils.getShaString(day)
                + "\n值神：" + HuangLiUtils.getHuangDaoJiRiString(month, day).replace("\n", " ")
                + "\n五行：" + HuangLiUtils.getWuXingString(day)
                + "\n星宿：" + HuangLiUtils.getXiongXiuString(c)
                + "\n彭祖百忌：" + HuangLiUtils.getPengZuString(day)
                + "\n胎神占方：" + HuangLiUtils.getTaiShenString(day).replace("\n", " ")
                + "\n诸神方位：" + HuangLiUtils.getZhuShenString(day)
                + "\n时辰吉凶（子→亥）：" + HuangLiUtils.getShiChenJiXiong(day)
                + "\n本命佛：" + HuangLiUtils.getBuddha(c));
    }

    /**
     * Null or empty input gives a one-item list holding the fallback; otherwise the trimmed text
     * is split on literal dots, so "嫁娶.出行" gives ["嫁娶", "出行"]. The list is fixed-size and backed
     * by the array.
     */
    private static List<String> split(String items, String empty) {
        return Arrays.asList(TextUtils.isEmpty(items) ? new String[]{empty} : items.trim().split("\\."));
    }
}
