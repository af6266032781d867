// Stand-in for com.haibin:calendarview's LunarUtil, which no reachable registry serves.
package com.haibin.calendarview;

import com.elvedex.lunar.LunarDate;

public class LunarUtil {
    /** month 1-12; returns {lunar year, month, day, leap 0/1} */
    public static int[] solarToLunar(int year, int month, int day) {
        return LunarDate.calculateLunarDate(year, month - 1, day);
    }
}
