/*
 * Date helpers that parse, format and compare calendar dates. Every formatter comes from
 * UTCUtil.createSdf, so text is read and written in GMT+8. compare_date and isSameDate compare two
 * given values, and getDay and getDayMin format the device clock. getYear round-trips the current
 * time through text.
 */
package com.elvedex.common.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CompareDate {
    /**
     * Shared formatter, used only by getYear.
     */
    private static SimpleDateFormat sdf = UTCUtil.createSdf("yyyy-MM-dd HH:mm:ss");

    /**
     * 比较两个日期（yyyy-MM-dd）
     *
     * @return 1: DATE1>date2, -1: DATE1<date2, 0: 相等或解析失败
     */
    public static int compare_date(String DATE1, String date2) {
        //如果想比较日期则写成"yyyy-MM-dd"就可以了
        DateFormat df = UTCUtil.createSdf("yyyy-MM-dd");
        //将字符串形式的时间转化为Date类型的时间
        try {
            // parse reads from the start of each string and may leave trailing text such as a time
            // unread.
            Date a = df.parse(DATE1);
            Date b = df.parse(date2);
            if (a.getTime() > b.getTime())
                return 1;
            else if (a.getTime() < b.getTime())
                return -1;
            else
                return 0;
        } catch (Exception exception) {
            // Null or unparseable input ends here and returns 0, the same value as equal dates.
            exception.printStackTrace();
        }
        return 0;
    }

    public static boolean isSameDate(Calendar c1, Calendar c2) {
        boolean ret = false;
        try {
            // Same day means equal year and day-of-year, each read in its own calendar's time
            // zone. A null calendar throws, and that is caught and returns false.
            ret = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                    && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ret;
    }

    public static String getDay() {
        SimpleDateFormat format = UTCUtil.createSdf("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * Uses the device clock, not server time.
     */
    public static synchronized String getDayMin() {
        SimpleDateFormat format = UTCUtil.createSdf("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    public static String getYear() {
        String year = "";
        try {
            // Parses the current GMT+8 time back and reads YEAR in the device's default zone; any
            // failure returns "".
            Date date = sdf.parse(getDayMin());
            Calendar gCal = GregorianCalendar.getInstance();
            gCal.setTime(date);
            year = String.valueOf(gCal.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

}
