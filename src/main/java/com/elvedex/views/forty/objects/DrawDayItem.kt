/*
 * Holds one grid cell, either real or blank, and works out the short label drawn in it.
 */
package com.elvedex.views.forty.objects

import android.graphics.drawable.Drawable
import com.haibin.calendarview.LunarCalendar
import com.elvedex.views.entity.DailyWeather
import com.elvedex.views.entity.HourWeather
import java.io.Serializable
import java.util.Calendar

/**
 * 展示内部的某一天
 */
class DrawDayItem : Serializable {
    var dateString: String? = null
    var calendar: Calendar? = null
    var dailyWeather: DailyWeather? = null
    var drawLowTemp: String? = null
    var drawHighTemp: String? = null
    var iconDrawable: Drawable? = null
    var hourlyWeathers: List<HourWeather>? = null
    //是否为空白占位的天
    var isEmpty = true

    /**
     * 获得显示的字符串
     */
    val drawText: String?
        get() {
            // A non-empty dateString is returned as is. Otherwise the label comes from the
            // calendar, and a missing calendar gives null.
            if (dateString.isNullOrEmpty()) {
                //先尝试显示农历信息
                val calendar = calendar ?: return null
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val lunarText = LunarCalendar.getLunarText(year, month, day)
                // The first of a month always shows the month: for 1 March, MONTH is 2, printed as
                // 3月. Other days show the lunar text when the lookup returns one, and the day
                // number otherwise.
                return if (calendar.get(Calendar.DAY_OF_MONTH) == 1 || lunarText == null) {
                    //月份或日期数字
                    getDayNumberString(calendar)
                } else {
                    lunarText
                }
            }
            return dateString
        }

    private fun getDayNumberString(calendar: Calendar): String {
        return if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
            (calendar.get(Calendar.MONTH) + 1).toString() + "月"
        } else {
            calendar.get(Calendar.DAY_OF_MONTH).toString()
        }
    }
}
