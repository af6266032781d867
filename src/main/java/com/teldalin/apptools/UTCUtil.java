/*
 * Converts timestamp strings shaped like yyyy-MM-ddTHH:mm, with an optional +hh:mm offset, into
 * hours, epoch seconds, weekend checks and short Chinese display labels. Each string path first
 * strips the offset with removeGMT and parses the rest with caiyunSdf2. It then loads the result
 * into a Calendar from createGMT8, so every field read happens in GMT+8 whatever the device zone
 * is. The static SimpleDateFormat fields are shared by all calls. Relative labels such as today or
 * tomorrow come from comparing day-of-year fields, and for some methods the hour as well, against
 * a second GMT+8 Calendar that holds the current time.
 */
package com.teldalin.apptools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCUtil {

    /**
     * Parses and formats minute-precision text without an offset, in GMT+8 through createSdf; the
     * string entry points feed it the output of removeGMT.
     */
    static SimpleDateFormat caiyunSdf2 = createSdf("yyyy-MM-dd'T'HH:mm");
    public static String keyFirst1 = "YOUR_KEY_FIRST";

    /**
     * Produces GMT+8 local text with no offset, the same shape the parsers here accept after
     * removeGMT.
     */
    public static String date2CaiyunString(Date date) throws ParseException {
        return caiyunSdf2.format(date);
    }


    /**
     * 移除gmt信息
     *
     * @param caiyunDate 2023-11-03T20:00+08:00
     */
    public static String removeGMT(String caiyunDate) {
        // Cuts at the first '+', so an input ending in +08:00 keeps only its yyyy-MM-ddTHH:mm
        // part. The offset is dropped rather than applied, and the remaining clock time is later
        // read as GMT+8. A null argument throws NullPointerException from contains.
        if (caiyunDate.contains("+")) {
            int indexGMT = caiyunDate.indexOf("+");
            caiyunDate = caiyunDate.substring(0, indexGMT);
        }
        return caiyunDate;
    }

    public static int caiyunDateJustHH(String caiyunDate) {
        // Returns the GMT+8 hour of day (0-23), or 0 when parsing fails, the same value a midnight
        // time gives.
        try {
            String gmtRemoved = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(gmtRemoved);
            Calendar calendar = createGMT8();
            calendar.setTime(date);
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * @param caiyunDateLong time in milliseconds
     */
    public static String caiyunDate2HH(long caiyunDateLong) {
        // Labels the instant relative to now in GMT+8. It gives the now label when day-of-year and
        // hour both match the current ones. It gives tomorrow or the day after only when the
        // instant falls in hour 0 of that day; any other time becomes H:00.
        try {
            Calendar calendar1 = createGMT8();
            Calendar calendar2 = createGMT8();

            calendar2.setTimeInMillis(caiyunDateLong);
            if (compareHour(calendar1, calendar2)) {
                return "现在";
            }

            // calendar1 moves to hour 0 of tomorrow, and its minutes stay as they were, which
            // compareHour ignores. Example: at 14:35 now, a target of 00:20 tomorrow gives the
            // tomorrow label, while 01:00 tomorrow falls through to 1:00.
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            if (compareHour(calendar1, calendar2)) {
                return "明天";
            }
            // Adding one more day keeps hour 0, so this tests hour 0 of the day after tomorrow.
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            if (compareHour(calendar1, calendar2)) {
                return "后天";
            }
            // Any other hour, even a later one today, shows as the bare hour without zero padding,
            // e.g. hour 7 gives 7:00.
            return calendar2.get(Calendar.HOUR_OF_DAY) + ":00";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String caiyunDate2HH(String caiyunDate) {
        // Same labelling as the long overload, but starting from a timestamp string; a parse
        // failure yields an empty string.
        try {
            caiyunDate = removeGMT(caiyunDate);
            Calendar calendar1 = createGMT8();
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar calendar2 = createGMT8();
            calendar2.setTime(date);
            if (compareHour(calendar1, calendar2)) {
                return "现在";
            }

            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            if (compareHour(calendar1, calendar2)) {
                return "明天";
            }
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            if (compareHour(calendar1, calendar2)) {
                return "后天";
            }
            return calendar2.get(Calendar.HOUR_OF_DAY) + ":00";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long caiyunDate2Second2(String caiyunDate) {
        try {
            // In yyyy-MM-ddTHH:mm the T sits at index 10, so the cut leaves the ten-character
            // date, which sdf parses as midnight GMT+8. A string whose last T is at index 9 or
            // earlier is passed whole. Any exception, including a null input, returns 0.
            int indexT = caiyunDate.lastIndexOf("T");
            if (indexT > 9) caiyunDate = caiyunDate.substring(0, indexT);
            Date date = sdf.parse(caiyunDate);
            return date.getTime() / 1000;
        } catch (Exception e) {
        }
        return 0;
    }


    public static long caiyunDate2Second(String caiyunDate) {
        // Unlike caiyunDate2Second2 this keeps hour and minute, and on a parse failure it returns
        // the current time in seconds instead of 0.
        try {
            caiyunDate = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar calendar = createGMT8();
            calendar.setTime(date);
            return calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis() / 1000;
        }
    }

    private static boolean compareHour(Calendar calendar1, Calendar calendar2) {
        // Matches when day-of-year and hour of day are both equal; no other field takes part, and
        // a null Calendar gives false.
        if (calendar1 == null || calendar2 == null)
            return false;
        return calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR) && calendar2.get(Calendar.HOUR_OF_DAY) == calendar1.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isWeekEnd(String caiyunDate) {
        // Null or empty input is false without any parsing; a parse failure is also false.
        if (TextUtils.isEmpty(caiyunDate)) return false;
        try {
            caiyunDate = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar calendar = createGMT8();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Month/day followed by the weekday name in Locale.CHINESE; the one-argument get15ItemDate
     * formats with it.
     */
    public static SimpleDateFormat item15Date = createSdf("M/d E");
    static SimpleDateFormat sdf = createSdf("yyyy-MM-dd");


    public static String get15ItemDate(String caiyunDate) {
        return get15ItemDate(caiyunDate, item15Date, false);
    }

    public static String get15ItemDate(String caiyunDate, SimpleDateFormat date1Format, boolean relativeDate) {
        try {
            caiyunDate = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar calendar1 = createGMT8();
            calendar1.setTime(date);
            // With relativeDate, today and tomorrow are detected by day-of-year alone and replace
            // the formatted date; other days, and every day when relativeDate is false, go through
            // date1Format.
            if (relativeDate) {
                Calendar calendar2 = createGMT8();
                if (calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR)) {
                    return "今天";
                }
                calendar2.add(Calendar.DAY_OF_YEAR, 1);
                if (calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR)) {
                    return "明天";
                }
            }
            return date1Format.format(calendar1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static boolean isTomorrow(long currentTimeMillis) {
        // True only when the instant lies within hour 0 of tomorrow in GMT+8, because compareHour
        // also matches the hour; later hours of tomorrow give false.
        try {
            Calendar calendarNow = createGMT8();
            Calendar calendarSelected = createGMT8();
            calendarSelected.setTimeInMillis(currentTimeMillis);
            calendarNow.add(Calendar.DAY_OF_YEAR, 1);
            calendarNow.set(Calendar.HOUR_OF_DAY, 0);
            if (compareHour(calendarNow, calendarSelected)) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAfterTomorrow(long currentTimeMillis) {
        // Same test as isTomorrow two days ahead: only hour 0 of the day after tomorrow counts.
        try {
            Calendar calendarNow = createGMT8();
            Calendar calendarSelected = createGMT8();
            calendarSelected.setTimeInMillis(currentTimeMillis);
            calendarNow.add(Calendar.DAY_OF_YEAR, 2);
            calendarNow.set(Calendar.HOUR_OF_DAY, 0);
            if (compareHour(calendarNow, calendarSelected)) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static SimpleDateFormat monthDayWeekFormat = createSdf("M/d E");
    /**
     * The trailing space separates month/day from the relative label that get15ItemDate2 appends,
     * e.g. a target today in month 11, day 3 gives "11/3 " plus the today label.
     */
    static SimpleDateFormat monthDayFormat = createSdf("M/d ");

    public static String get15ItemDate2(String caiyunDate) {
        try {
            caiyunDate = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar selectedCalendar = createGMT8();
            selectedCalendar.setTime(date);
            Calendar nowCalendar = createGMT8();
            if (nowCalendar.get(Calendar.DAY_OF_YEAR) == selectedCalendar.get(Calendar.DAY_OF_YEAR)) {
                return monthDayFormat.format(selectedCalendar.getTime()) + "今天";
            }
            // Checks today+1 for tomorrow, then steps back two days from there to land on
            // yesterday.
            nowCalendar.add(Calendar.DAY_OF_YEAR, 1);
            if (nowCalendar.get(Calendar.DAY_OF_YEAR) == selectedCalendar.get(Calendar.DAY_OF_YEAR)) {
                return monthDayFormat.format(selectedCalendar.getTime()) + "明天";
            }
            nowCalendar.add(Calendar.DAY_OF_YEAR, -2);
            if (nowCalendar.get(Calendar.DAY_OF_YEAR) == selectedCalendar.get(Calendar.DAY_OF_YEAR)) {
                return monthDayFormat.format(selectedCalendar.getTime()) + "昨天";
            }
            // Any other day shows month/day and weekday with no label.
            return monthDayWeekFormat.format(selectedCalendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Calendar createGMT8() {
        // Supplies every GMT+8 Calendar used for comparisons, preset to the current instant;
        // callers that need another time overwrite it with setTime or setTimeInMillis.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static SimpleDateFormat createSdf(String format) {
        // Locale.CHINESE fixes the language of weekday names, and the GMT+8:00 zone makes parsing
        // and formatting independent of the device zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINESE);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return formatter;
    }

    /**
     * Uses a dash and an underscore in place of colons in the time part, e.g. 20:15:07 renders as
     * 20-15_07.
     */
    static SimpleDateFormat sdf_loc = createSdf("yyyy-MM-dd HH-mm_ss");

    /**
     * 获取系统时间
     */
    public static String getTimeNow() {
        String nowTime = "";
        try { // 紧东八区
            // Calendar.getInstance uses the default zone, but only its instant is kept, and
            // sdf_loc renders that instant in GMT+8. Any exception leaves the empty string.
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            nowTime = sdf_loc.format(date);
        } catch (Exception e) {
        }
        return nowTime;
    }


    public static void main(String[] args) {
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(String caiyunDate) {
        try {
            // True when the parsed time falls on the current GMT+8 day-of-year; parse failures and
            // any other exception give false.
            caiyunDate = removeGMT(caiyunDate);
            Date date = caiyunSdf2.parse(caiyunDate);
            Calendar calendar = createGMT8();
            calendar.setTime(date);
            Calendar calendar2 = createGMT8();
            if (calendar2.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Calendar getCaiYunCalendar(String date) {
        try {
            String caiyunDate = removeGMT(date);
            Date date1 = caiyunSdf2.parse(caiyunDate);
            // The text is still read as GMT+8, but this Calendar uses the device default zone, so
            // its fields reflect that zone. The method returns null when the text does not parse.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
