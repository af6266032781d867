/*
 * Gathers date helpers built around GMT+8 calendars and formatters. They cover short month/day
 * labels, sunrise and sunset strings from a coordinate pair, a suitable/avoid lookup keyed by
 * cyclical day and month numbers, and a daytime test. They also build yyyy-MM-dd strings for
 * today, yesterday and day offsets. Several helpers set their calendar from
 * Constants.getServerTime, while getYesterday starts from Calendar.getInstance, the device clock.
 * The static formatters and the static calendar are shared by every caller.
 */
package com.beltero.mainsdk.utils;

import com.elvedex.YiJiData;
import com.elvedex.common.Constants;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.entity.YjEntity;
import com.elvedex.lunar.LunarDate;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 用于对于时间的一些操作
 */
public class TimeUtil {

    final static SimpleDateFormat sdf = UTCUtil.createSdf("M/d");
    static Calendar calendar = UTCUtil.createGMT8();
    static SimpleDateFormat daysdf = UTCUtil.createSdf("yyyy-MM-dd");

    /**
     * @param index 距今天的天数
     * @return
     */
    public static String getMMddToday(int index) {
        // A negative index counts back, so -1 gives yesterday's label; the M/d pattern drops
        // leading zeros.
        Calendar cal1 = UTCUtil.createGMT8();
        cal1.add(Calendar.DATE, index);
        return sdf.format(cal1.getTime());

    }

    public static String getSunRiseTime(String longigute, String latiude, Calendar observationDate) {
        // Location is built latitude first, the reverse of this method's parameter order.
        Location location = new Location(latiude, longigute);
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getTimeZone("GMT+08:00"));
        String officialSunrise = calculator.getOfficialSunriseForDate(observationDate);
        String officialSunset = calculator.getOfficialSunsetForDate(observationDate);
        return officialSunrise;
    }

    public static String getSunSetTime(String longigute, String latiude, Calendar observationDate) {
        Location location = new Location(latiude, longigute);
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getTimeZone("GMT+08:00"));
        String officialSunrise = calculator.getOfficialSunriseForDate(observationDate);
        String officialSunset = calculator.getOfficialSunsetForDate(observationDate);
        return officialSunset;
    }





    //宜忌
    public static YjEntity getYJ(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int year = LunarDate.getCyclicalYear(y, m, d);
        int month = LunarDate.getCyclicalMonth(y, m, d);
        int day = LunarDate.getCyclicalDay(y, m, d);
        int hour = LunarDate.getCyclicalHour(d, h);
        String yearStr = LunarDate.getCyclicalString(year);
        String monthStr = LunarDate.getCyclicalString(month);
        String dayStr = LunarDate.getCyclicalString(day);
        String hourStr = LunarDate.getCyclicalString(hour);

        // The query code joins two numbers with a "-", e.g. sky 3 and land 15 become "3-15".
        int sky = (day - (month - 2) % 12) % 12;
        int land = day % 60;
        // For day 27 and month 15: (27 - 13 % 12) % 12 = 26 % 12 = 2 and land = 27, so the code is
        // "2-27".
        String code = sky + "-" + land;
        return YiJiData.create().query(code);
    }

    public static boolean isDayTime(Date date) {
        // Reuses the shared static calendar by moving its time to date; hours 6 to 17 count as
        // day, so 18:00 already returns false.
        calendar.setTime(date);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        if (h >= 6 && h < 18) {
            return true;
        } else {
            return false;
        }
    }

    public static Calendar getTodayAdd(int day) {
        // getToday only supplies a GMT+8 calendar; its time is replaced by server time before the
        // offset, so day = -1 yields the server's previous day.
        Calendar calendar = TimeUtil.getToday();
        calendar.setTime(TimeUtil.getTodayServer().getTime());
        calendar.add(Calendar.DATE, day);
        return calendar;
    }


    //获取北京时区的时间
    public static Calendar getToday() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }

    //获取北京时区的服务器时间
    public static Calendar getTodayServer() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(Constants.getServerTime());
        return calendar;
    }

    public static Calendar getYesterday() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.add(Calendar.DATE, -1);
        return calendar;
    }

    public static String getTodayAddDayDate(int i) {
        try {
            Calendar calendar = getTodayAdd(i);
            // Any exception comes back as an empty string rather than propagating.
            return daysdf.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    //获取今天日期
    public static String getTodayDate() {
        try {
            return daysdf.format(getTodayServer().getTime());
        } catch (Exception e) {
            return "";
        }
    }

    //获取昨天日期
    public static String getYesterdayDate() {
        try {
            // Unlike getTodayDate, this starts from the device clock via getYesterday, so the two
            // can disagree when device and server times differ.
            return daysdf.format(getYesterday().getTime());
        } catch (Exception e) {
            return "";
        }
    }

    //对时间功能加个数字
    public static String getDateAdd(String date, int count) {
        try {
            // Expects yyyy-MM-dd; input that fails to parse lands in the empty catch and the
            // method returns null. Calendar.add carries across month and year ends, so adding 1 to
            // a month's last day gives the first of the next month.
            Date oldDate = daysdf.parse(date);
            Calendar calendar = UTCUtil.createGMT8();
            calendar.setTime(oldDate);
            calendar.add(Calendar.DATE, count);
            String result = daysdf.format(calendar.getTime());
            return result;
        } catch (Exception e) {
        }
        return null;
    }


}
