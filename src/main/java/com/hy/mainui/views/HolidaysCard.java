/*
 * A horizontal LinearLayout holding four equal-width, centred TextViews; the constructor creates
 * them once and setData fills them. Each slot shows one HolidayBean on three lines: the date, the
 * name with its extra text, and the days still to go. A HolidayBean is filled only through its
 * Builder, whose builder() hands the bean back.
 */
package com.hy.mainui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 节日倒计时牌：接下来的四个节日，各显示日期、名称和还有几天。
 */
public class HolidaysCard extends LinearLayout {

    public HolidaysCard(Context context) {
        this(context, null);
    }

    public HolidaysCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp becomes pixels through the screen density, so at density 3 the padding is 36 px at
        // the top and 36 px at the bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF333333);
            // Width 0 with weight 1 splits the row into four equal parts, whatever the length of
            // the text.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setData(HolidayBean... beans) {
        // With fewer than four beans, or with null entries, the remaining slots are left blank;
        // beans past the fourth are ignored.
        for (int i = 0; i < 4; i++) {
            // For month "3月", day "5" and afterToday "12天后", a slot reads "3月5日", then the name
            // and holidays text, then "12天后".
            HolidayBean b = i < beans.length ? beans[i] : null;
            ((TextView) getChildAt(i)).setText(b == null ? "" : b.month + b.day + "日\n" + b.name + b.holidays + "\n" + b.afterToday);
        }
    }

    public static class HolidayBean {
        String day, month, name, holidays, def, afterToday;

        public static class Builder {
            private final HolidayBean bean = new HolidayBean();

            /** day of month, e.g. "5" */
            public Builder day(String day) {
                bean.day = day;
                return this;
            }

            /** e.g. "3月" */
            public Builder month(String month) {
                bean.month = month;
                return this;
            }

            public Builder name(String name) {
                bean.name = name;
                return this;
            }

            /** extra holiday text after the name */
            public Builder holidays(String holidays) {
                bean.holidays = holidays;
                return this;
            }

            /** the full date, e.g. "2025年3月5日" */
            public Builder def(String def) {
                bean.def = def;
                return this;
            }

            /** e.g. "12天后" */
            public Builder afterToday(String afterToday) {
                bean.afterToday = afterToday;
                return this;
            }

            /**
             * Returns the same bean on every call, so setters called after it still change that
             * bean.
             */
            public HolidayBean builder() {
                return bean;
            }
        }
    }
}
