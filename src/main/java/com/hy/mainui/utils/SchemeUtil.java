/*
 * Builds a month-view Calendar for one day with the given scheme colour and text set on it; no
 * other field of the object is filled in.
 */
package com.hy.mainui.utils;

import com.haibin.calendarview.Calendar;

/**
 * 月历上的日期标记（班、假）。
 */
public class SchemeUtil {

    /** month 1-12 */
    public static Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}
