/*
 * Converts between java.util.Calendar and the month view's Calendar, which counts months from 1
 * rather than 0. The title text, the distance from today and the birthday check are built on those
 * conversions. Both convert methods copy only year, month and day.
 */
package com.hy.mainui.utils;

import com.elvedex.entitys.User;
import com.elvedex.lunar.LunarDate;

import java.util.Calendar;

/**
 * 日历换算：公历 Calendar 与月历控件的 Calendar 互转、标题、生日判断。
 */
public class CalendarUtil {

    /** The day is the user's birthday: same month and day, lunar when the birthday was given in lunar. */
    public static boolean isBirthday(User user, long timeInMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(user.getBirthDay());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeInMillis);
        // Gregorian birthdays ignore the year, so a 29 February birthday matches only in leap
        // years.
        if (user.isGregorian()) {
            return birth.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                    && birth.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
        }
        // Both dates go through LunarDate.calculateLunarDate and only elements 1 and 2 are
        // compared; element 0 is left out, so the year plays no part.
        int[] b = LunarDate.calculateLunarDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        int[] d = LunarDate.calculateLunarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return b[1] == d[1] && b[2] == d[2];
    }

    public static String getTitleStr(com.haibin.calendarview.Calendar calendar) {
        return calendar.getYear() + "年" + calendar.getMonth() + "月";
    }

    /** Days from today to the given day: below 0 before today, 0 today. */
    public static int compareToday(Calendar calendar) {
        // Both sides are reduced to year, month and day first, so the hour of either one has no
        // effect on the count.
        return convert(calendar).differ(convert(Calendar.getInstance()));
    }

    public static com.haibin.calendarview.Calendar convert(Calendar calendar) {
        com.haibin.calendarview.Calendar c = new com.haibin.calendarview.Calendar();
        c.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so March is 2 here and becomes 3.
        c.setMonth(calendar.get(Calendar.MONTH) + 1);
        c.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return c;
    }

    public static Calendar convert(com.haibin.calendarview.Calendar calendar) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of that day; month 3
        // goes back to 2.
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }
}
