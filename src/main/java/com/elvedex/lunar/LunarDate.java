/*
 * Converts between Gregorian dates and the Chinese lunar calendar for years 1900–2099, and formats
 * the results as Chinese text. The lengths of lunar years, months and leap months are read bit by
 * bit from LunarHelper's per-year table. calculateLunarDate and calculateSolarDate walk those
 * lengths from one anchor: 31 January 1900 is lunar 1900, month 1, day 1. Solar-term days come
 * from sTerm, and the term lists, term names and sexagenary month indexes are built on it. Every
 * member is static; Gregorian months are 0-based as in Calendar, and lunar months are 1-based.
 */
package com.elvedex.lunar;

import com.elvedex.entity.FestivalSolarTermItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class LunarDate {
  private static final int[] sSolarMonthDayCount =
    new int[] {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  private static final String[] sCelestialStem =
    new String[] {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

  private static final String[] sEarthlyBranches =
    new String[] {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

  private static final String[] sChineseZodiacString =
    new String[] {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

  public static final String[] sSolarTermNameString = new String[] {
    "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
    "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑",
    "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
  };

  /**
   * Parallel to sSolarTermNameString, so index k gives the id of name k: 小寒 and 大寒 get 1023 and
   * 1024, and 立春 starts at 1001. The ids cover exactly 1001–1024, which is why isSolarTerm and
   * isSolarTermId agree.
   */
  private static final int[] sSolarTermIDs = new int[] {
    1023, 1024, 1001, 1002, 1003, 1004, 1005, 1006,
    1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014,
    1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022
  };

  /**
   * Per-term offsets in minutes, since sTerm multiplies each one by 60000 before adding it to a
   * millisecond instant.
   */
  private static final int[] sTermInfo = new int[] {
    0, 21208, 42467, 63836, 85337, 107014,
    128867, 150921, 173149, 195551, 218072, 240693,
    263343, 285989, 308563, 331033, 353350, 375494,
    397447, 419210, 440795, 462224, 483532, 504758
  };

  private static final String[] sLunarNameDayString1 = new String[] {
    "日", "一", "二", "三", "四", "五",
    "六", "七", "八", "九", "十"
  };

  private static final String[] sLunarNameDayString2 = new String[] {
    "初", "十", "廿", "卅", "□"
  };

  private static final String[] sLunarNameMonthString = new String[] {
    "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"
  };

  /**
   * 某一农历年的总天数
   * @return 某一农历年的总天数
   */
  public static int getDaysOfLunarYear(int year) {
    year = validateLunarYear(year);
    // The base is 348, which is 12 months of 29 days. The loop tests the twelve bits 0x8000 down
    // to 0x10, and each set bit makes its month 30 days long, adding one.
    int sum = 348;

    for (int i = 0x8000; i > 0x8; i >>= 1) {
      int byte_ = LunarHelper.getLunarInfo()[year - 1900];
      sum += ((byte_ & i) > 0) ? 1 : 0;
    }

    return sum + getLeapDaysInLunarYear(year);
  }

  /**
   * 某一农历年某月的天数
   * @param month 月序号, 1-12
   */
  public static int getDaysInLunarMonth(int year, int month) {
    year = validateLunarYear(year);
    int byte_ = LunarHelper.getLunarInfo()[year - 1900];
    // The shift binds tighter than the AND, so month 1 tests bit 0x8000 and month 12 tests bit
    // 0x10, the same bits summed in getDaysOfLunarYear.
    return (byte_ & 0x10000 >> month) > 0 ? 30 : 29;
  }

  /**
   * 某一农历年闰月的天数
   * @return 闰月的天数
   */
  public static int getLeapDaysInLunarYear(int year) {
    year = validateLunarYear(year);
    if (getLeapMonthInLunarYear(year) > 0) {
      // The leap month's length is read from the low nibble of the next year's entry: 0xf means 30
      // days and anything else means 29.
      return (LunarHelper.getLunarInfo()[year - 1899] & 0xf) == 0xf ? 30 : 29;
    }
    return 0;
  }

  /**
   * 某一农历年的闰月序号, 0:无闰月
   * @return 某一农历年的闰月序号, 0:无闰月
   */
  public static int getLeapMonthInLunarYear(int year) {
    year = validateLunarYear(year);
    int byte_ = LunarHelper.getLunarInfo()[year - 1900] & 0xf;
    // The low nibble holds the leap month number. Both 0 and 0xf mean the year has no leap month.
    return byte_ == 0xf ? 0 : byte_;
  }

  /**
   * Builds the instant in UTC, so day differences taken from two results are free of
   * daylight-saving shifts. The month is 0-based, as in Calendar.set.
   */
  private static long UTC(int year, int month, int date,
                  int hrs, int min, int sec) {
    GregorianCalendar ca = new GregorianCalendar();
    ca.setTimeZone(TimeZone.getTimeZone("UTC"));
    ca.set(year, month, date, hrs, min, sec);
    ca.set(Calendar.MILLISECOND, 0);
    return ca.getTimeInMillis();
  }

  private static long UTC(int year, int month, int date) {
    return UTC(year, month, date, 0, 0, 0);
  }

  /**
   * m is a 0-based Gregorian month, passed straight through to UTC.
   */
  public static String calculateNormalLunarDate(int y, int m, int d) {
    return getNormalLunarDateString(calculateLunarDate(y, m, d));
  }

  public static String calculateNormalLunarDate(Calendar calendar) {
    if (calendar == null) {
      return "";
    }
    return getNormalLunarDateString(calculateLunarDate(calendar.get(Calendar.YEAR),
                                                       calendar.get(Calendar.MONTH),
                                                       calendar.get(Calendar.DAY_OF_MONTH)));
  }

  /**
   * calculate lunar date
   *
   * @return real lunar date
   *          [0]: year
   *          [1]: month, 1 - 12
   *          [2]: date
   *          [3]: (leap, 0: no leap month, 1: this month is leap)
   */
  public static int[] calculateLunarDate(int y, int m, int d) {
    int[] l = {0, 0, 0, 0};
    int i;
    int leap = 0;
    long temp = 0;
    // Counts whole days from 1900-01-31 UTC by dividing the millisecond difference by 86,400,000
    // and rounding. For example, 1900-01-31 gives 0 and 1900-02-01 gives 1.
    long offset = Math.round((UTC(y, m, d) - UTC(1900, 0, 31)) / 8.64E7);

    for (i = 1900, temp = 0; i < 2100 && offset > 0; i++) {
      temp = getDaysOfLunarYear(i);
      offset -= temp;
    }

    if (offset < 0) {
      offset += temp;
      i--;
    }

    l[0] = i;

    leap = getLeapMonthInLunarYear(l[0]);
    boolean isLeap = false;

    // Walks the months in the same way. When i first reaches leap+1, it is stepped back to leap
    // and the leap month's length is used, so the leap month is counted right after its regular
    // month. isLeap stays true until month leap+1 itself has been subtracted.
    for (i = 1; i < 13 && offset > 0; i++) {
      if (leap > 0) {
        if (i == (leap + 1) && !isLeap) {
          --i;
          isLeap = true;
          temp = getLeapDaysInLunarYear(l[0]);
        } else {
          temp = getDaysInLunarMonth(l[0], i);
        }
      } else {
        temp = getDaysInLunarMonth(l[0], i);
      }

      if (isLeap && i == (leap + 1)) {
        isLeap = false;
      }

      offset -= temp;
    }

    // The day count hit zero exactly at the leap boundary. If the leap month was the last one
    // subtracted, the date is day 1 of the regular month leap+1. Otherwise regular month leap just
    // ended, so the date is day 1 of the leap month, and i is stepped back.
    if (offset == 0 && leap > 0 && i == leap + 1) {
      if (isLeap) {
        l[3] = 0;
      } else {
        l[3] = 1;
        i--;
      }
    } else {
      l[3] = isLeap ? 1 : 0;
    }

    // As with the years, an overshoot is undone: the month is stepped back and the remaining count
    // becomes a 0-based day. With 1900-01-31, neither loop runs, so the result is {1900, 1, 1, 0}.
    if (offset < 0) {
      offset += temp;
      i--;
    }

    l[1] = i;
    l[2] = (int)(offset + 1);

    return l;
  }

  /**
   * Inverse of calculateLunarDate: adds up the lunar days from the anchor and adds them, as whole
   * days of milliseconds, to 1900-01-31 00:00 in the default time zone. For example, (1900, 1, 1,
   * false) gives an offset of 0 and returns that anchor.
   */
  public static Calendar calculateSolarDate(int year, int month, int day, boolean isLeapMonth) {
    // 算的他的偏移天数
    int offset = 0;
    final int BASE_YEAR = 1900;
    final int BASE_MONTH = Calendar.JANUARY;
    final int BASE_DAY = 31;
    for (int y = BASE_YEAR; y < year; y++) {
      offset += getDaysOfLunarYear(y);
    }
    int m;
    for (m = 1; m < month; m++) {
      // A leap month follows the regular month with the same number, so passing month m also
      // passes its leap month when m is the leap month.
      if (m == getLeapMonthInLunarYear(year)) {
        offset += getLeapDaysInLunarYear(year);
      }
      offset += getDaysInLunarMonth(year, m);
    }
    // To reach the leap month of month `month`, the regular month of the same number comes first,
    // so its days are added here.
    if (isLeapMonth) {
      offset += getDaysInLunarMonth(year, m);
    }
    offset += day - 1;
    Calendar calendar = Calendar.getInstance();
    calendar.set(BASE_YEAR, BASE_MONTH, BASE_DAY, 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.setTimeInMillis(calendar.getTimeInMillis() + offset * 24L * 60 * 60 * 1000L);
    return calendar;
  }

  public static int getDaysInSolarMonth(int year, int month) {
    if (month == Calendar.FEBRUARY) {
      return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
    } else {
      // month is 0-based. Negative values are clamped to January and values above 11 wrap around,
      // so 13 reads index 1 and gives 28 with no leap-year check.
      month = month < 0 ? 0 : month;
      return sSolarMonthDayCount[month % sSolarMonthDayCount.length];
    }
  }

  /**
   * 获取干支字符串
   *
   * @param cyclical 距离1900年的天数 或月、日、时之类的
   */
  public static String getCyclicalString(int cyclical) {
    cyclical = cyclical < 0 ? 0 : cyclical;
    // The stem cycles every 10 and the branch every 12. For example, 0 gives 甲子 and 36 gives 庚子,
    // which is the value getCyclicalYear returns for lunar 1900.
    return sCelestialStem[cyclical % 10] + sEarthlyBranches[cyclical % 12];
  }

  /**
   * 获取天干字符串
   *
   * @param cyclical 距离1900年的天数 或月、日、时之类的
   */
  public static String getCelestialStem(int cyclical) {
    cyclical = cyclical < 0 ? 0 : cyclical;
    return sCelestialStem[cyclical % 10];
  }

  /**
   * 获取地支字符串
   *
   * @param cyclical 距离1900年的天数 或月、日、时之类的
   */
  public static String getEarthlyBranches(int cyclical) {
    cyclical = cyclical < 0 ? 0 : cyclical;
    return sEarthlyBranches[cyclical % 12];
  }

  public static String getChineseZodiac(int year) {
    if (year < 4) {
      year = 4;
    }
    // Years below 4 are clamped to 4. For example, 2020 gives (2020 − 4) % 12 = 0, which is 鼠.
    return sChineseZodiacString[(year - 4) % 12];
  }

  /**
   * Returns the Gregorian day of month for solar term n of year y, which callers read as a day in
   * 0-based month n / 2. A negative n returns 1.
   */
  private static int sTerm(int y, int n) {

    String yString = "y" + y;
    // A per-year table from LunarHelper, keyed as "y" plus the year, is used only when it has
    // exactly 24 entries.
    int[] termArr = (int[]) LunarHelper.getSolarTermRegulate().get(yString);
    if (termArr != null && termArr.length == 24) {
      if (n >= 0 && n <= termArr.length) {
        return termArr[n];
      } else {
        return 1;
      }
    }

    if (n < 0 || n > sTermInfo.length) {
      return 1;
    }
    // Otherwise the term's instant is worked out from 1900-01-06 02:05 UTC, plus a fixed step
    // scaled by the years since 1900, plus sTermInfo[n] minutes. Its UTC day of month is returned.
    long time = (long) (31556925974.7 * (y - 1900) + sTermInfo[n] * 60000L) + UTC(1900, 0, 6, 2, 5, 0);
    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(time);
    return calendar.get(Calendar.DAY_OF_MONTH);
  }


  /**
   * 获取年的干支
   */
  public static int getCyclicalYear(int year, int month, int day) {
    int[] ld = calculateLunarDate(year, month < 0 ? 0 : month, day < 1 ? 1 : day);
    year = (ld != null ? ld[0] : year);
    year -= 1900;
    // The lunar year, not the Gregorian year, decides the index: lunar 1900 maps to 36, so a
    // January date before the lunar new year gets the previous year's index.
    return year + 36;
  }

  /**
   * 获取月的干支
   */
  public static int getCyclicalMonth(int year, int month, int day) {
    month = month < 0 ? 0 : month;
    day = day < 1 ? 1 : day;
    // Index month*2 is the first term in that month, such as 小寒 for January. The index moves up by
    // one from the day that term falls on.
    int t = sTerm(year, month * 2);
    int cyclicalMonth = (year - 1900) * 12 + month;

    if (day >= t) {
      // For example, 1900-01-01 falls before 小寒 and gets 0 + 12 = 12, which is 丙子. From the 小寒 day
      // onward it gets 13.
      cyclicalMonth += 13;
    } else {
      cyclicalMonth += 12;
    }

    return cyclicalMonth;
  }

  /**
   * 获取日的干支
   */
  public static int getCyclicalDay(int year, int month, int day) {
    month = month < 0 ? 0 : month;
    long days = UTC(year, month, day < 1 ? 1 : day, 0, 0, 0) / 86400000L + 10;
    // Days since 1970-01-01 UTC plus 25577, so consecutive dates get consecutive indexes. For
    // example, 1970-01-01 gives 25577.
    return (int) (days + 25567);
  }

  /**
   * 获取时的干支
   * @param ds 天的干支序号
   * @param hour 0-23点
   */
  public static int getCyclicalHour(int ds, int hour) {
    // Chooses the block of 12 hour indexes from the day index modulo 5, where a remainder of 0
    // counts as block 5, then shifts blocks to 0–4.
    int x = (ds + 1) % 5;
    x = (x > 0) ? x : 5;

    --x;

    // Each two-hour branch starts at an odd hour: hours 0 and 23 both give +0 and +12, while hours
    // 1 and 2 give +1. For example, day index 0 at hour 0 gives 0, which is 甲子.
    return x * 12 + ((hour + 1) / 2);
  }

  public static String getSolarTermString(int y, int m, int d) {

    // legal month
    if (m >= 0 && m < 12) {
      // m is 0-based, and a month holds terms m*2 and m*2+1. If neither falls on day d, the result
      // is the empty string.
      int index = m * 2;
      int term = sTerm(y, index);
      // legal date
      if (term == d) {
        return sSolarTermNameString[index];
      } else {
        if (sTerm(y, index + 1) == d) {
          return sSolarTermNameString[index + 1];
        }
      }
    }
    return "";
  }

  /**
   * Returns null when the id is not one of the 24 term ids.
   */
  public static String getSolarTermString(int festivalId){
    for(int i = 0; i < sSolarTermIDs.length; ++i){
      if(sSolarTermIDs[i] == festivalId){
        return sSolarTermNameString[i];
      }
    }

    return null;
  }


  public static int getSolarTermId(String termName){
    for(int i = 0; i < sSolarTermNameString.length; ++i){
      if(sSolarTermNameString[i].equals(termName)){
        return sSolarTermIDs[i];
      }
    }

    // Returns -1 for any name that is not an exact term name.
    return -1;
  }

  public static List<FestivalSolarTermItem> getAllSolarTermInYear(int year){
    return getAllSolarTermInYear(year, 24);
  }

  public static List<FestivalSolarTermItem> getAllSolarTermInYear(int year, int maxCount){
    List<FestivalSolarTermItem> terms = new ArrayList<>();
    int cur = 0;
    // Two terms per 0-based month, in table order. Each date comes from Calendar.getInstance() and
    // keeps the current time of day, since only year, month and day are set.
    for(int i = 0; i < 12; ++i){
      Calendar date = Calendar.getInstance();
      int offset = i * 2;
      date.set(year, i, sTerm(year, offset));

      FestivalSolarTermItem item = new FestivalSolarTermItem();
      item.setCalendar(date);
      item.setName(sSolarTermNameString[offset]);
      item.setId(sSolarTermIDs[offset]);

      terms.add(item);

      // The count is checked only after each add, so a maxCount of 0 or below still returns one
      // item.
      if(++cur >= maxCount){
        break;
      }

      date = Calendar.getInstance();
      ++offset;
      date.set(year, i, sTerm(year, offset));

      item = new FestivalSolarTermItem();
      item.setCalendar(date);
      item.setName(sSolarTermNameString[offset]);
      item.setId(sSolarTermIDs[offset]);

      terms.add(item);
      if(++cur >= maxCount){
        break;
      }
    }

    return terms;
  }


  public static List<FestivalSolarTermItem> getLeftSolarTermInYear(int year, Calendar calendar){
    if(calendar == null){
      calendar = Calendar.getInstance();
    }

    List<FestivalSolarTermItem> terms = new ArrayList<>();

    // Starts at the reference calendar's month but uses the year argument. A term is kept when its
    // date, including the time of day it was created with, is not before the reference.
    for(int i = calendar.get(Calendar.MONTH); i < 12; ++i){
      Calendar date = Calendar.getInstance();
      int offset = i * 2;
      date.set(year, i, sTerm(year, offset));

      if(!date.before(calendar)){
        FestivalSolarTermItem item = new FestivalSolarTermItem();
        item.setCalendar(date);
        item.setName(sSolarTermNameString[offset]);
        item.setId(sSolarTermIDs[offset]);

        terms.add(item);
      }

      date = Calendar.getInstance();
      ++offset;
      date.set(year, i, sTerm(year, offset));
      if(date.before(calendar)){
        continue;
      }

      FestivalSolarTermItem item = new FestivalSolarTermItem();
      item.setCalendar(date);
      item.setName(sSolarTermNameString[offset]);
      item.setId(sSolarTermIDs[offset]);

      terms.add(item);
    }

    return terms;
  }

  public static String getNormalLunarDateString(int[] ld) {
    // An array that is null, shorter than 4 elements, or has a month below 1 gives the empty
    // string. The same guard is used by the other formatters that take an array.
    if (ld == null || ld.length < 4 || ld[1] < 1) {
      return "";
    }

    if (ld[3] == 1) {
      // For example, {1972, 2, 16, 1} gives 闰二月十六.
      return "闰" + sLunarNameMonthString[(ld[1] - 1) % 12] + "月" + convertDay2String(ld[2]);
    } else {
      return sLunarNameMonthString[(ld[1] - 1) % 12] + "月" + convertDay2String(ld[2]);
    }
  }

  public static String getSimpleLunarDateString(int[] ld) {
    if (ld == null || ld.length < 4 || ld[1] < 1) {
      return "";
    }

    int month = ld[1];
    int day = ld[2];

    // Day 1 shows the month name in place of the day, such as 正月. Any other day shows only the
    // day, such as 十五.
    if (day == 1) {
      return sLunarNameMonthString[(month - 1) % 12] + "月";
    } else {
      return convertDay2String(day);
    }
  }


  public static String getSimpleLunarDateStringForDU(int[] ld) {
    if (ld == null || ld.length < 4 || ld[1] < 1) {
      return "";
    }

    int month = ld[1];
    int day = ld[2];
    boolean isLeap = (ld[3] == 1) ? true : false;

    if (day == 1) {
      // A leap month's first day shows only 闰X月, while a regular month's first day adds 初一 after
      // the month.
      if (isLeap) {
        return "闰" + sLunarNameMonthString[Math.abs(month - 1) % 12] + "月";
      }
      else {
        return sLunarNameMonthString[Math.abs(month - 1) % 12] + "月" + convertDay2String(ld[2]);
      }
    } else {
      return convertDay2String(day);
    }
  }

  public static String convertDay2String(int lunarDay) {
    if (lunarDay < 0) {
      return "";
    }

    switch (lunarDay) {
      case 10: {
        return "初十";
      }
      case 20: {
        return "二十";
      }
      case 30: {
        return "三十";
      }
      default: {
        // The tens digit picks the prefix and the units digit the character. For example, 1 gives
        // 初一, 15 gives 十五 and 21 gives 廿一. Days 10, 20 and 30 are handled above because this rule
        // would give 初日, 十日 and 廿日.
        return sLunarNameDayString2[(int) Math.floor(lunarDay / 10.0) % 5] + sLunarNameDayString1[(lunarDay % 10)];
      }
    }
  }

  public static String convertMonth2String(int lunarMonth, boolean isLeap) {
    if (lunarMonth < 1) {
      return "";
    }

    // Months 11 and 12 read 冬 and 腊, and values above 12 wrap back around, so 13 gives 正月.
    return (isLeap ? "闰" : "") + sLunarNameMonthString[(lunarMonth - 1) % 12] + "月";
  }


  public static String getLunarDayString(int lunarDay) {
    String str = "";
    if (lunarDay < 0) {
      return str;
    }

    switch (lunarDay) {
      case 10: {
        str = "十";
        break;
      }
      case 20: {
        str = "二十";
        break;
      }
      case 30: {
        str = "三十";
        break;
      }
      default: {
        // Only the units digit is shown. For example, 15 gives 五.
        str += sLunarNameDayString1[(lunarDay % 10)];
      }
    }

    return str;
  }

  /**
   * 返回 yyyy-MM-dd 形式的农历字符串
   *
   * @param l = {1972, 2, 16, 0} or {1972, 2, 1, 1}
   */
  public static String getLunarYearMonthDayString(int[] l) {
    if (l == null || l.length < 4 || l[1] < 1) {
      return "";
    }

    int m = l[1];
    int d = l[2];
    boolean leap = (l[3] == 1) ? true : false;

    if (leap) {
      // For example, {1972, 2, 16, 0} gives 1972-二-十六.
      return l[0] + "-闰" + sLunarNameMonthString[(m - 1) % 12] + "-" + convertDay2String(l[2]);
    } else {
      return l[0] + "-" + sLunarNameMonthString[(m - 1) % 12] + "-" + convertDay2String(l[2]);
    }
  }

  /**
   * 返回 yyyy-MM 形式的农历字符串
   */
  public static String getSimpleLunarYearMonthString(int[] l) {
    if (l == null || l.length < 4 || l[1] < 1) {
      return "";
    }
    int y = l[0];
    int m = l[1];
    boolean leap = (l[3] == 1) ? true : false;

    String str = "";
    if (leap) {
      // For example, {1972, 2, 16, 0} gives 1972年农历二月.
      str += y + "年农历闰" + sLunarNameMonthString[(m - 1) % 12] + "月";
    } else {
      str += y + "年农历" + sLunarNameMonthString[(m - 1) % 12] + "月";
    }

    return str;
  }

  public static String getSimpleLunarString(int[] l) {
    String str = getSimpleLunarYearMonthString(l);
    // Appends the day text, such as 十六, to the year-and-month string.
    str += convertDay2String(l[2]);
    return str;
  }

  public static boolean isSolarTerm(int festivalId){
    for(int id : sSolarTermIDs){
      if(id == festivalId){
        return true;
      }
    }

    return false;
  }

  public static String getCurrentDateAfterSixMonth(String startDate){
    try {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      calendar.setTime(sdf.parse(startDate));
      // Calendar.add clamps to the end of the month, so 2023-08-31 becomes 2024-02-29. The result
      // is also printed to standard output. Any parse failure returns the empty string.
      calendar.add(Calendar.MONTH, 6);
      System.out.println(sdf.format(calendar.getTime()));
      return sdf.format(calendar.getTime());
    } catch (Exception e) {
      return "";
    }
  }

  public static String getCurrentDateAfterOneYear(String startDate){
    try {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      calendar.setTime(sdf.parse(startDate));
      // 2024-02-29 becomes 2025-02-28, because add clamps the day.
      calendar.add(Calendar.YEAR, 1);
      System.out.println(sdf.format(calendar.getTime()));
      return sdf.format(calendar.getTime());
    } catch (Exception e) {
      return "";
    }
  }

  public static Calendar getCurrentCalendarAfterOneYear(String startDate){
    try {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      calendar.setTime(sdf.parse(startDate));
      calendar.add(Calendar.YEAR, 1);
      return calendar;
    } catch (Exception e) {
      // A date that cannot be parsed returns null instead of throwing.
      return null;
    }
  }

  public static Calendar getCurrentCalendarAfterOneYear(Calendar calendar1){
    try {
      Calendar calendar = Calendar.getInstance();
      // A null argument throws inside the try, so the method returns null.
      calendar.setTime(calendar1.getTime());
      calendar.add(Calendar.YEAR, 1);
      return calendar;
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isSolarTermId(int festivalId){
    // A plain range check over the same ids that isSolarTerm scans.
    return festivalId >= 1001 && festivalId <= 1024;
  }

  /**
   * Clamps the year to 1900–2099, which keeps the index year − 1900 between 0 and 199.
   */
  private static int validateLunarYear(int y){
    if(y < 1900){
      y = 1900;
    } else if (y > 2099){
      y = 2099;
    }

    return y;
  }
}
