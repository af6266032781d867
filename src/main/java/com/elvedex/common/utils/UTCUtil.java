/*
 * Time helpers for strings like yyyy-MM-dd'T'HH:mm with an optional +offset suffix. They strip the
 * suffix, parse in GMT+8, then turn the result into hour labels, day labels, weekend or today
 * checks, or epoch seconds. "Now" comes from Constants.getServerTime through createGMT8, except in
 * getTimeNow, which reads the device clock. Formatters are shared static SimpleDateFormat
 * instances made by createSdf. On failure each method returns its own fallback: 0, "", false, or
 * the current time.
 */
package com.elvedex.common.utils;

import android.text.TextUtils;

import com.elvedex.common.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCUtil {
	/**
	 * Main parsing pattern; parse ignores text after the minutes, such as seconds.
	 */
	static SimpleDateFormat caiyunSdf2 = createSdf("yyyy-MM-dd'T'HH:mm");
	static SimpleDateFormat sdf = createSdf("yyyy-MM-dd");
	public static SimpleDateFormat item15Date = createSdf("M/d E");
	static SimpleDateFormat dateWeekFormat = createSdf("M/d E");
	static SimpleDateFormat monthDayFormat = createSdf("M/d ");
	static SimpleDateFormat sdf_loc = createSdf("yyyy-MM-dd HH-mm_ss");



	static public String date2CaiyunString(Date time) throws ParseException {
			return caiyunSdf2.format(time);

	}
	/**
	 * Cuts at the first '+', so text ending in "+08:00" loses that suffix. A '-' offset or 'Z' is
	 * left in place.
	 */
	static public String removeGMT(String str){
		if(str.contains("+")) {
			int i = str.indexOf("+");
			return str.substring(0,i);

		}
		return str;
	}
	/**
	 * 返回小时
	 */

	static public int caiyunDateJustHH(String s) {
		try {
            s = removeGMT(s);
			Date date = caiyunSdf2.parse(s);
			Calendar calendar = createGMT8();
			calendar.setTime(date);
			// Hour of day in GMT+8; a parse failure returns 0.
			return calendar.get(Calendar.HOUR_OF_DAY);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The argument is epoch millis. It returns "现在" when the day-of-year and hour match server
	 * now, "明天" for hour 0 of tomorrow, and "后天" for hour 0 of the day after. Otherwise it returns
	 * "H:00". For example, with now at 14:xx, a time at 15:xx today gives "15:00".
	 */
	static public String caiyunDate2HH(long timeInHour) {
		try {
			Calendar calendar = createGMT8();
			calendar.setTimeInMillis(timeInHour);
			Calendar calendarTemp = createGMT8();
			if (compareHour(calendarTemp, calendar)) return "现在";

			calendarTemp = createGMT8();
			// Minutes are left as they are; compareHour ignores them.
			calendarTemp.add(Calendar.DATE, 1);
			calendarTemp.set(Calendar.HOUR_OF_DAY, 0);
			if (compareHour(calendarTemp, calendar)) return "明天";

			// Moves the already-adjusted calendar one more day, landing on hour 0 two days ahead.
			calendarTemp.add(Calendar.DATE, 1);
			if (compareHour(calendarTemp, calendar)) return "后天";

			return calendar.get(Calendar.HOUR_OF_DAY) + ":00";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 返回x小时
	 */
	static public String caiyunDate2HH(String s) {
		try {

            s = removeGMT(s);
			Date date = caiyunSdf2.parse(s);
			Calendar calendar = createGMT8();
			calendar.setTime(date);
			Calendar calendarTemp = createGMT8();
			if (compareHour(calendarTemp, calendar)) return "现在";

			calendarTemp = createGMT8();
			calendarTemp.add(Calendar.DATE, 1);
			calendarTemp.set(Calendar.HOUR_OF_DAY, 0);
			if (compareHour(calendarTemp, calendar)) return "明天";

			calendarTemp.add(Calendar.DATE, 1);
			if (compareHour(calendarTemp, calendar)) return "后天";



			return calendar.get(Calendar.HOUR_OF_DAY) + ":00";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keeps only the date part when a 'T' follows at least ten characters, and returns epoch
	 * seconds of that day's GMT+8 midnight. Null or bad input gives 0.
	 */
	static public long caiyunDate2Second2(String date2) {
		try {
			int index = date2.lastIndexOf("T");
			if (index > 9) {
				date2 = date2.substring(0, index);
			}
			return (sdf.parse(date2).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Returns the parsed instant in seconds; on a parse failure it returns the device's current
	 * time in seconds.
	 */
	static public long caiyunDate2Second(String date) {
		try {

            date = removeGMT(date);
			Date time = caiyunSdf2.parse(date);
			Calendar calendar = createGMT8();
			calendar.setTime(time);
			return calendar.getTimeInMillis() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * True when day-of-year and hour-of-day match; year and minutes are not compared. Null gives
	 * false.
	 */
	private static boolean compareHour(Calendar calendarTemp, Calendar c) {
		if (calendarTemp != null && c != null) {
			if (c.get(Calendar.DAY_OF_YEAR) == calendarTemp.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.HOUR_OF_DAY) == calendarTemp.get(Calendar.HOUR_OF_DAY)) {
				return true;
			}
		}
		return false;
	}

	static public boolean isWeekEnd(String s) {
		boolean isWeekEnd = false;
		// Null or empty input counts as a weekday.
		if (TextUtils.isEmpty(s)) return isWeekEnd;
		try {

            s = removeGMT(s);
			Date date = caiyunSdf2.parse(s);
			Calendar calendar = createGMT8();
			calendar.setTime(date);
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				isWeekEnd = true;
			}
			return isWeekEnd;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isWeekEnd;
	}

	static public String get15ItemDate(String s) {

		return get15ItemDate(s, item15Date, false);
	}

	/**
	 * With today set, it labels by day-of-year against server now. item15Date, "M/d E", gives
	 * month/day plus a Chinese weekday name.
	 */
	static public String get15ItemDate(String s, SimpleDateFormat sdf, boolean today) {
		try {

            s = removeGMT(s);
			Date date = caiyunSdf2.parse(s);
			Calendar c = createGMT8();
			c.setTime(date);
			if (today) {

				Calendar calendarToday = createGMT8();
				if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
					return "今天";
				}
				calendarToday.add(Calendar.DATE, 1);
				if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) return "明天";
			}

			String str = sdf.format(c.getTime());
			return str;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * True only for times in hour 0 of tomorrow, not for any time tomorrow.
	 */
	static public boolean isTomorrow(long timeInHour) {
		try {
			Calendar calendarTemp = createGMT8();
			Calendar c = createGMT8();
			c.setTimeInMillis(timeInHour);

			calendarTemp.add(Calendar.DATE, 1);
			calendarTemp.set(Calendar.HOUR_OF_DAY, 0);
			if (compareHour(calendarTemp, c)) return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	static public boolean isAfterTomorrow(long timeInHour) {
		try {
			Calendar calendarTemp = createGMT8();
			Calendar c = createGMT8();
			c.setTimeInMillis(timeInHour);

			calendarTemp.add(Calendar.DATE, 2);
			calendarTemp.set(Calendar.HOUR_OF_DAY, 0);
			if (compareHour(calendarTemp, c)) return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks today, then tomorrow, then yesterday. The same calendar moves +1 then -2 days, so
	 * this order matters.
	 */
	static public String get15ItemDate2(String s) {

		try {

            s = removeGMT(s);
			Date date = caiyunSdf2.parse(s);
			Calendar c = createGMT8();
			c.setTime(date);

			Calendar calendarToday = createGMT8();
			if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
				return monthDayFormat.format(c.getTime()) + "今天";
			}
			calendarToday.add(Calendar.DATE, 1);
			if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) return monthDayFormat.format(c.getTime()) + "明天";

			calendarToday.add(Calendar.DATE, -2);
			if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) return monthDayFormat.format(c.getTime()) + "昨天";


			String str = dateWeekFormat.format(c.getTime());
			return str;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Starts from server time, not the device clock.
	 */
	public static Calendar createGMT8() {
        Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(Constants.getServerTime());
        return calendar;
    }

    /**
     * All formatters here use GMT+8 and Chinese names, whatever the device settings.
     */
    public static SimpleDateFormat createSdf(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf;
    }

    public static boolean isDayTime() {
		boolean isDayTime = false;
		Date date = Constants.getServerTime();
		Calendar calendarNow = createGMT8();
		calendarNow.setTime(date);
		int hourDay = calendarNow.get(Calendar.HOUR_OF_DAY);
		// Hours 6 through 17 count as day; hour 18 is night.
		if (hourDay >= 6 && hourDay < 18) {
			isDayTime = true;
		}
		return isDayTime;
	}

	public static void main(String[] args) {
	}

	/**
	 * Device clock, formatted with '-' and '_' between the time fields; any error gives "".
	 */
	public static String getTimeNow(){
		String res = "";
		try{
			Calendar c = Calendar.getInstance();
			Date date = c.getTime();
			res  = sdf_loc.format(date);
		}catch(Exception ex){
		}
		return res;
	}
    public static boolean isToday(String s) {
        try {

            s = removeGMT(s);
            Date date = caiyunSdf2.parse(s);
            Calendar c = createGMT8();
            c.setTime(date);
            Calendar calendarToday = createGMT8();
            // Compares day-of-year only; a failure returns false.
            if (calendarToday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
				return true;
            }

		}catch (Exception e) {
            e.printStackTrace();
		}
		return false;
	}
}
