/*
 * Lays out daily forecasts as a grid of seven-day weeks for drawing, aligned to the start of the
 * current week. convertToMonthList goes through the valid days from today onward using one mutable
 * Calendar cursor. The cursor starts at this week's first day, and the blank-filling helper
 * advances the same cursor, so it always holds the date of the next grid slot.
 * convertToDrawDayItem builds each real day and cuts its hours out of the hourly list. The flat
 * list is then split into DrawWeekItem rows of seven.
 */
package com.elvedex.views.forty.convert

import com.elvedex.common.utils.UTCUtil
import com.elvedex.qt.extension.copy
import com.elvedex.qt.extension.getItem
import com.elvedex.qt.qtcommon.date.DateManager
import com.elvedex.views.constant.MgrConditions
import com.elvedex.views.entity.DailyWeather
import com.elvedex.views.entity.HourWeather
import com.elvedex.views.forty.objects.DrawDayItem
import com.elvedex.views.forty.objects.DrawWeekItem
import com.qt.common.resource.ResourceManager
import java.util.Calendar

object FortyWeatherConverter {
    /**
     * 将逐天天气数据转换为月度列表
     */
    fun convertToMonthList(
        dailyList: List<DailyWeather>?,
        hourlyList: List<HourWeather>?,
    ): Pair<List<DrawWeekItem>?, DrawDayItem?> {
        // Null or empty daily input returns (null, null), not an empty week list.
        if (dailyList.isNullOrEmpty()) return Pair(null, null)
        //今天的
        val gmt8Today: Calendar = UTCUtil.createGMT8() // 东八区今天时间
        val monday = DateManager.getWeekStartDay(gmt8Today.timeInMillis) // 周的第一天
        val weekWholeList = mutableListOf<DrawDayItem>()
        var firstHasDataDayItem: DrawDayItem? = null
        for (day in dailyList.iterator()) {
            if (!day.isValid) {
                continue
            }
            val tempCalendar = day.calendar
            //如果日期在今天之前，则不显示，同一天或之后才显示
            if (tempCalendar.before(gmt8Today) && !DateManager.isSameDay(tempCalendar, gmt8Today)) continue
            // This is the gap between the cursor and this day. For example, if the week starts on
            // Monday and the first shown day is Wednesday, the gap is 2, so blanks for Monday and
            // Tuesday are inserted first. A gap of zero or less inserts nothing, and the day is
            // still added.
            val offsetDays = DateManager.getDiffDaysCount(monday, tempCalendar).toInt()
            if (offsetDays > 0) {
                addEmptyObjectToOrderList(monday, offsetDays, weekWholeList)
            }
            val drawDayItem = convertToDrawDayItem(day, hourlyList)
            if (firstHasDataDayItem == null) {
                firstHasDataDayItem = drawDayItem
            }
            weekWholeList.add(drawDayItem)
            //加一天
            monday.add(Calendar.DAY_OF_YEAR, 1)
        }
        //填充几个空数据，保证月列表为7的倍数
        val size = weekWholeList.size
        val remainder = size % 7
        // For example, 45 items leave a remainder of 3, so 4 blanks are added to make 49, which is
        // seven full weeks.
        val endEmptyCount = if (remainder > 0) 7 - remainder else 0
        addEmptyObjectToOrderList(monday, endEmptyCount, weekWholeList)
        //得到周列表
        val dayList = mutableListOf<DrawWeekItem>()
        val weekTotalCount = weekWholeList.size / 7
        for (i in 0 until weekTotalCount) {
            val startPosition = 7 * i
            val endPosition = startPosition + 7
            if (startPosition < 0 || endPosition > weekWholeList.size) continue
            val drawWeek = DrawWeekItem()
            fillWeekItemWithData(weekWholeList.subList(startPosition, endPosition), drawWeek)
            dayList.add(drawWeek)
        }
        return Pair(dayList, firstHasDataDayItem)
    }

    /**
     * 将数据转换为Draw使用的天
     */
    private fun convertToDrawDayItem(dailyWeather: DailyWeather, hourlyList: List<HourWeather>?): DrawDayItem {
        // Builds a non-blank cell; conditionIdDay must be non-null, since the !! below throws
        // otherwise.
        val item = DrawDayItem()
        item.isEmpty = false
        item.calendar = dailyWeather.calendar
        item.iconDrawable = ResourceManager.getDrawable(
            MgrConditions.getWeatherIconResourceId(dailyWeather.conditionIdDay!!.toInt(), false, false)
        )
        item.drawLowTemp = "${dailyWeather.tempNight}°"
        item.drawHighTemp = "${dailyWeather.tempDay}°"
        item.dailyWeather = dailyWeather
        item.hourlyWeathers = null
        if (hourlyList != null && hourlyList.isNotEmpty()) {
            //有小时数据，从小时数据提取出当日的小时数据
            val dayCalendar = dailyWeather.calendar
            val firstHourlyData = hourlyList.first()
            val firstHourlyDataCalendar = firstHourlyData.calendar
            val hour: Int = firstHourlyDataCalendar.get(Calendar.HOUR_OF_DAY)

            // The hourly list is read as consecutive hours starting at its first entry. A daily
            // day earlier than that first entry gets no hours.
            val twoCalendarOffsetDays = DateManager.getDiffDaysCount(firstHourlyDataCalendar, dayCalendar).toInt()
            if (twoCalendarOffsetDays >= 0) {
                var fromIndex: Int
                //筛选，舍去时间较小的数据
                if (twoCalendarOffsetDays == 0) {
                    fromIndex = 0
                } else {
                    // Skips the rest of the first hourly day plus any whole days in between. For
                    // example, if the first hour is 20:00 and the day is two days later, the index
                    // is 24 - 20 + 24 = 28, which is that day's midnight. When the offset is 0,
                    // the slice starts at the first entry, so it can run past midnight.
                    val startSkipHours = 24 - hour + (twoCalendarOffsetDays - 1) * 24
                    fromIndex = startSkipHours
                }
                if (fromIndex < hourlyList.size) {
                    // Takes at most 24 hours, cut off at the end of the list; subList returns a
                    // view backed by hourlyList.
                    var endIndex = fromIndex + 24
                    if (endIndex > hourlyList.size) {
                        endIndex = hourlyList.size
                    }
                    val hourlyFromList = hourlyList.subList(fromIndex, endIndex)
                    item.hourlyWeathers = hourlyFromList
                }
            }
        }
        return item
    }

    /**
     * 向列表中追加空白的天，并逐天推进日期
     */
    private fun addEmptyObjectToOrderList(monday: Calendar, offsetDays: Int, orderList: MutableList<DrawDayItem>) {
        // Each blank gets copy() taken before the shared cursor moves, so the caller's Calendar
        // ends up offsetDays later.
        for (i in 0 until offsetDays) {
            val item = DrawDayItem()
            item.isEmpty = true
            val copyMonday = monday.copy() // 同一个对象需要重新复制一个，否则复用一个会出现引用问题
            item.calendar = copyMonday
            monday.add(Calendar.DAY_OF_YEAR, 1) // 加一天
            orderList.add(item)
        }
    }

    /**
     * 填充一周的数据
     */
    private fun fillWeekItemWithData(data: List<DrawDayItem>, weekItem: DrawWeekItem) {
        // Fills all seven slots; convertToMonthList always passes a seven-item subList.
        val size = weekItem.drawDays.size
        for (i in 0 until size) {
            //weekItem内存放着七个day的数据
            val item = data.getItem(i)
            weekItem.drawDays[i] = item
        }
    }

    /**
     * 追加若干个全部为空白天的周
     */
    fun addEmptyDrawWeekItem(calendar: Calendar?, count: Int, orderList: MutableList<DrawWeekItem>) {
        // Appends count weeks of seven blanks and moves the caller's calendar forward by 7 × count
        // days. A null calendar or a count of zero or less changes nothing.
        if (calendar == null || count <= 0) return
        for (x in 0 until count) {
            val drawWeekItem = DrawWeekItem()
            for (i in drawWeekItem.drawDays.indices) {
                val item = DrawDayItem()
                item.isEmpty = true
                item.calendar = calendar.copy()
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                drawWeekItem.drawDays[i] = item
            }
            orderList.add(drawWeekItem)
        }
    }
}
