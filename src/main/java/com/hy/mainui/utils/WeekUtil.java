/*
 * Turns a weekday index and a day distance into Chinese labels: index 3 gives "星期三", and -3 days
 * gives "3天前".
 */
package com.hy.mainui.utils;

/**
 * 星期与相隔天数的文字。
 */
public class WeekUtil {
    private static final String WEEK = "日一二三四五六";

    /** week: 0 Sunday .. 6 Saturday */
    public static String getWeekStr(int week) {
        // An index outside 0..6 throws StringIndexOutOfBoundsException.
        return "星期" + WEEK.charAt(week);
    }

    /** days from today: 0 today, above 0 later, below 0 earlier. */
    public static String getDiffDay(int days) {
        if (days == 0) {
            return "今天";
        }
        return days > 0 ? days + "天后" : -days + "天前";
    }
}
