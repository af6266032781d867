// Stand-in for com.haibin:calendarview's LunarCalendar (with the project's getLunarMonthDay), which no reachable registry serves.
package com.haibin.calendarview;

import com.elvedex.lunar.LunarDate;

public class LunarCalendar {
    public static String getLunarMonthDay(int month, int day, int leap) {
        return LunarDate.convertMonth2String(month, leap == 1) + LunarDate.convertDay2String(day);
    }

    /** month 1-12 */
    public static String getLunarText(int year, int month, int day) {
        String term = LunarDate.getSolarTermString(year, month - 1, day);
        return term.isEmpty() ? LunarDate.getSimpleLunarDateString(LunarUtil.solarToLunar(year, month, day)) : term;
    }
}
