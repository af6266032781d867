/*
 * Stateless date helpers built on java.util.Calendar instances from Calendar.getInstance(), so
 * every field is read in the device's default time zone. Day and hour differences truncate both
 * times to local midnight or the top of the hour before dividing by fixed unit lengths. Week-start
 * methods step back from a date to the chosen first weekday, and month helpers start from a
 * cleared first day. Weekday names come from three parallel arrays picked by a type code.
 */
package com.elvedex.qt.qtcommon.date

import android.content.Context
import android.text.format.DateFormat
import com.qt.common.CommonManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期处理类
 */
object DateManager{
    /**
     * Fixed unit lengths, for example DAY_IN_MILLIS = 86,400,000 and HOUR_IN_MILLIS = 3,600,000,
     * which the diff methods use as divisors.
     */
    const val SECOND_IN_MILLIS = 1000L
    const val MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS
    const val HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS
    const val DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS
    const val ONE_WEEK_DAYS = 7

    /**
     * Type codes that choose among the three name arrays in getWeekString; any other value falls
     * back to the full names.
     */
    const val WEEK_NAME_TYPE_FULL = 0
    const val WEEK_NAME_TYPE_SINGLE = 1
    const val WEEK_NAME_TYPE_SIMPLE = 2

    /**
     * Index 0 is Sunday, so a Calendar day constant minus 1 gives the index (Calendar.SUNDAY = 1).
     */
    private val sWeekNameFull = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    private val sWeekNameSimple = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val sWeekNameSingle = arrayOf("日", "一", "二", "三", "四", "五", "六")

    @JvmStatic
    fun getWeekString(dayOfWeek: Int, type: Int = WEEK_NAME_TYPE_FULL): String {
        // Calendar.MONDAY (2) gives (2 - 1) % 7 = 1, the Monday entry. Values above 7 wrap, so 8
        // gives Sunday. Because Kotlin's % keeps the dividend's sign, 0 gives -1, which fails the
        // 1..7 check and returns an empty string.
        val calendarDayOfWeekIndex = (dayOfWeek - 1) % 7
        val dayOfWeekIndex = calendarDayOfWeekIndex + 1
        return if (dayOfWeekIndex in 1..7) {
            when (type) {
                WEEK_NAME_TYPE_FULL -> sWeekNameFull[calendarDayOfWeekIndex]
                WEEK_NAME_TYPE_SIMPLE -> sWeekNameSimple[calendarDayOfWeekIndex]
                WEEK_NAME_TYPE_SINGLE -> sWeekNameSingle[calendarDayOfWeekIndex]
                else -> sWeekNameFull[calendarDayOfWeekIndex]
            }
        } else ""
    }

    @JvmStatic
    fun getWeekString(calendar: Calendar, type: Int = WEEK_NAME_TYPE_FULL): String {
        return getWeekString(calendar[Calendar.DAY_OF_WEEK], type)
    }

    @JvmStatic
    fun isSameDay(cal: Calendar?, another: Calendar?): Boolean {
        // False if either is null; it compares the year, month and day-of-month fields, each read
        // in that calendar's own zone.
        return cal != null && another != null && cal[Calendar.YEAR] == another[Calendar.YEAR] &&
            (cal[Calendar.MONTH] == another[Calendar.MONTH] && cal[Calendar.DAY_OF_MONTH] == another[Calendar.DAY_OF_MONTH])
    }

    @JvmStatic
    fun isSameDay(timeMillis: Long, anotherTimeMillis: Long): Boolean {
        // Both instants are read in the default time zone before the field comparison.
        val firstCalendar = Calendar.getInstance()
        firstCalendar.timeInMillis = timeMillis

        val anotherCalendar = Calendar.getInstance()
        anotherCalendar.timeInMillis = anotherTimeMillis
        return isSameDay(firstCalendar, anotherCalendar)
    }

    @JvmStatic
    fun isSameMonth(cal: Calendar, another: Calendar): Boolean {
        return cal[Calendar.YEAR] == another[Calendar.YEAR] && (cal[Calendar.MONTH] == another[Calendar.MONTH])
    }

    @JvmStatic
    fun isSameMonth(timeMillis: Long, anotherTimeMillis: Long): Boolean {
        val firstCalendar = Calendar.getInstance()
        firstCalendar.timeInMillis = timeMillis

        val anotherCalendar = Calendar.getInstance()
        anotherCalendar.timeInMillis = anotherTimeMillis
        return isSameMonth(firstCalendar, anotherCalendar)
    }

    /**
     * get how many days, `anotherTimeMillis` minuses the `timeMillis`.
     */
    @JvmStatic
    fun getDiffDaysCount(timeMillis: Long, anotherTimeMillis: Long): Long {
        // Truncating to midnight first counts calendar days: 23:00 one day and 01:00 the next give
        // 1, not 0. The result is negative when anotherTimeMillis is earlier.
        val firstDayCalendar = getClearDayCalendar(timeMillis)
        val anotherDayCalendar = getClearDayCalendar(anotherTimeMillis)
        return (anotherDayCalendar.timeInMillis - firstDayCalendar.timeInMillis) / DAY_IN_MILLIS
    }

    @JvmStatic
    fun getDiffDaysCount(calendar: Calendar, anotherCalendar: Calendar): Long {
        val firstDayCalendar = getClearDayCalendar(calendar.timeInMillis)
        val anotherDayCalendar = getClearDayCalendar(anotherCalendar.timeInMillis)
        return (anotherDayCalendar.timeInMillis - firstDayCalendar.timeInMillis) / DAY_IN_MILLIS
    }

    /**
     * get how many hours, [anotherCalendar] minus the [calendar].
     */
    @JvmStatic
    fun getDiffHoursCount(calendar: Calendar, anotherCalendar: Calendar): Long {
        // Hour boundaries count, not elapsed time: 10:59 and 11:01 give 1.
        val firstHourCalendar = getClearHourCalendar(calendar.timeInMillis)
        val anotherHourCalendar = getClearHourCalendar(anotherCalendar.timeInMillis)
        return (anotherHourCalendar.timeInMillis - firstHourCalendar.timeInMillis) / HOUR_IN_MILLIS
    }

    @JvmStatic
    fun getDiffHoursCount(timeMillis: Long, anotherTimeMillis: Long): Long {
        val firstHourCalendar = getClearHourCalendar(timeMillis)
        val anotherHourCalendar = getClearHourCalendar(anotherTimeMillis)
        return (anotherHourCalendar.timeInMillis - firstHourCalendar.timeInMillis) / HOUR_IN_MILLIS
    }

    @JvmStatic
    fun getClearDayCalendar(timeMillis: Long): Calendar {
        // Keeps the date and sets the time to 00:00:00.000 local time.
        return Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
    }

    @JvmStatic
    fun getClearHourCalendar(timeMillis: Long): Calendar {
        // Keeps the hour and clears only the smaller fields.
        return Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
    }

    @JvmStatic
    fun isCurrentInDayTime(): Boolean {
        // The 6..17 range is inclusive, so 06:00 through 17:59 counts as day, and
        // isCurrentInNightTime is its exact complement.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        return hour in 6..17
    }

    @JvmStatic
    fun isCurrentInNightTime(): Boolean {
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        return hour !in 6..17
    }

    /**
     * Current if in 24-hour format mode.
     */
    @JvmStatic
    fun isCurrent24HourMode(context: Context): Boolean = DateFormat.is24HourFormat(context)

    // get the format time string, like "hh:mm:ss"
    @JvmStatic
    fun getFormatTimeString(millis: Long, format: String): String? {
        // A malformed pattern throws inside SimpleDateFormat. The error is caught, printed only in
        // debug mode, and the method returns null.
        return try{
            SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))
        }catch (error: Throwable){
            if(CommonManager.isDebugMode()) error.printStackTrace()
            null
        }
    }

    /**
     * firstDayOfWeek param: 1 -> Sunday, 2 -> Monday, 7 -> SATURDAY
     */
    val firstDayOfWeek: Int
        get() = Calendar.SUNDAY

    @JvmStatic
    fun getClearCalendar(timeMillis: Long): Calendar {
        // Same result as getClearDayCalendar: local midnight of the given day.
        return Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
    }

    /**
     * get the first day in month, including the time clear with zero clock.
     */
    @JvmStatic
    fun getFirstDayInMonth(timeMillis: Long, monthOffset: Int = 0): Calendar{
        // Setting day 1 before adding months avoids month-end clamping, so 31 January with offset
        // 1 gives 1 February.
        return getClearCalendar(timeMillis).apply {
            this[Calendar.DAY_OF_MONTH] = 1
            add(Calendar.MONTH, monthOffset)
        }
    }

    /**
     * get the start day of current week
     * @param timeMillis the current time.
     */
    @JvmStatic
    fun getWeekStartDay(timeMillis: Long, firstDayOfWeek: Int = this.firstDayOfWeek): Calendar{
        // Only MONDAY and SATURDAY change the target; any other value uses Sunday. The offset is
        // the target weekday minus the current one, and positive offsets move back a week. On a
        // Wednesday (4) with a Monday start, 2 - 4 = -2. On a Sunday (1), 2 - 1 = 1 becomes -6,
        // the Monday before. The time of day is kept.
        return Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            val currentDayOfWeek = this[Calendar.DAY_OF_WEEK]
            var relativeWeekStartDay = (Calendar.SUNDAY - currentDayOfWeek)
            if(firstDayOfWeek == Calendar.MONDAY) relativeWeekStartDay = (Calendar.MONDAY - currentDayOfWeek)
            else if(firstDayOfWeek == Calendar.SATURDAY) relativeWeekStartDay = (Calendar.SATURDAY - currentDayOfWeek)
            if(relativeWeekStartDay > 0) relativeWeekStartDay -= 7
            else if(relativeWeekStartDay <= -7) relativeWeekStartDay += 7
            add(Calendar.DATE, relativeWeekStartDay)
        }
    }

    /**
     * get the start day of the week containing the first day of the month.
     * @param firstDayOfWeek specify week start day.
     */
    @JvmStatic
    fun getWeekStartDayInMonth(timeMillis: Long, firstDayOfWeek: Int = this.firstDayOfWeek): Calendar{
        // Same stepping, but it starts from the cleared first of the month. If the month starts on
        // a Wednesday and weeks start on Sunday, 1 - 4 = -3 lands on the Sunday in the previous
        // month.
        return getFirstDayInMonth(timeMillis, 0).apply {
            val currentDayOfWeek = this[Calendar.DAY_OF_WEEK]
            var relativeWeekStartDay = (Calendar.SUNDAY - currentDayOfWeek)
            if(firstDayOfWeek == Calendar.MONDAY) relativeWeekStartDay = (Calendar.MONDAY - currentDayOfWeek)
            else if(firstDayOfWeek == Calendar.SATURDAY) relativeWeekStartDay = (Calendar.SATURDAY - currentDayOfWeek)
            if(relativeWeekStartDay > 0) relativeWeekStartDay -= 7
            else if(relativeWeekStartDay <= -7) relativeWeekStartDay += 7
            add(Calendar.DATE, relativeWeekStartDay)
        }
    }

    /**
     * Uses the current system time and keeps its time of day.
     */
    @JvmStatic
    fun getCurrentWeekStartDay(firstDayOfWeek: Int = this.firstDayOfWeek): Calendar = getWeekStartDay(System.currentTimeMillis(), firstDayOfWeek)

    /**
     * Picks a greeting by local hour in inclusive bands: 0–4, 5–8, 9–10, 11–12, 13–17, and 18–23
     * for the fallback.
     */
    fun getTimeQuantumDesc(): String{
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        return when {
            (hour < 5 && hour >= 0)-> "凌晨好!"
            hour in 5..8 -> "早上好!"
            hour in 9..10-> "上午好!"
            hour in 11..12-> "中午好!"
            hour in 13..17 -> "下午好!"
            else -> "晚上好!"
        }
    }

    /**
     * Takes Calendar day constants: SATURDAY = 7, SUNDAY = 1.
     */
    @JvmStatic
    fun isWeekEndDay(dayOfWeek: Int): Boolean{
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
    }

}
