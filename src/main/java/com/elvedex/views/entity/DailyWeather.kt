/*
 * Holds one day of a forecast as Gson fills it from snake_case JSON keys, mostly as nullable
 * strings. time, sunrise and sunset are counts that the getters multiply by 1000 into milliseconds
 * or into a Calendar. The text getters join the day and night halves into display strings and
 * return an empty string when either half is null or empty. isValid reports whether all four
 * condition fields are filled.
 */
package com.elvedex.views.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.elvedex.common.utils.UTCUtil
import java.io.Serializable
import java.util.Calendar

/**
 * description：每日天气
 */
class DailyWeather : Serializable {

    @SerializedName("condition_day")
    var conditionDay: String? = null
    @SerializedName("condition_id_day")
    var conditionIdDay: String? = null
    @SerializedName("condition_night")
    var conditionNight: String? = null
    @SerializedName("condition_id_night")
    var conditionIdNight: String? = null
    @SerializedName("temp_day")
    var tempDay: String? = null
    @SerializedName("temp_night")
    var tempNight: String? = null
    @SerializedName("dress_tips")
    var dressTips: String? = null
    @SerializedName("wind_dir_day")
    var windDirDay: String? = null
    @SerializedName("wind_level_day")
    var windLevelDay: String? = null
    @SerializedName("wind_level_day_desc")
    var windLevelDayDesc: String? = null
    @SerializedName("wind_dir_night")
    var windDirNight: String? = null
    @SerializedName("wind_level_night")
    var windLevelNight: String? = null
    @SerializedName("wind_level_night_desc")
    var windLevelNightDesc: String? = null
    @SerializedName("aqi")
    var aqi: String? = null
    @SerializedName("humidity")
    var humidity: String? = null
    /**
     * Read as seconds: each getter below multiplies by 1000, so a time of 1000 becomes 1,000,000
     * ms.
     */
    @SerializedName("time")
    var time:Long = 0
    @SerializedName("sunrise")
    var sunrise:Long = 0
    @SerializedName("sunset")
    var sunset:Long = 0
    @SerializedName("pressure")
    var pressure: String? = null
    @SerializedName("condition_tips")
    var conditionTips:String? = ""

    /**
     * Holds one of the SLEET_ constants below and starts as SLEET_NONE.
     */
    @SerializedName("rain_snow")
    var rainSnow = SLEET_NONE

    /**
     * Builds a new Calendar from UTCUtil.createGMT8() on each read and sets it to time in
     * milliseconds, so callers get their own instance.
     */
    val calendar: Calendar
        get() {
            val calendar = UTCUtil.createGMT8()
            calendar.timeInMillis = time * 1000
            return calendar
        }

    val millionSeconds: Long
        get() = time * 1000

    val sunRiseMillionSeconds: Long
        get() = sunrise * 1000


    val sunSetMillionSeconds: Long
        get() = sunset * 1000


    /**
     * Night temperature comes first, then day, then the unit: tempNight "18" and tempDay "26" give
     * "18~26°". The result is empty if either value is null or empty.
     */
    fun getWholeTemperature(temperatureUnit: String = "°"): String{
        return if (TextUtils.isEmpty(tempDay) || TextUtils.isEmpty(tempNight)) {
            ""
        } else {
            tempNight +"~"+ tempDay + temperatureUnit
        }
    }



    val wholeConditions: String
        get() {
            return if (TextUtils.isEmpty(conditionDay) || TextUtils.isEmpty(conditionNight)) {
                ""
            } else {
                // conditionDay is non-null here because the empty check above has already passed.
                // Equal halves are shown once; "A" and "B" give "A转B".
                if (conditionDay == conditionNight) {
                    conditionDay!!
                } else {
                    conditionDay + "转" + conditionNight
                }
            }
        }

    /**
     * True only when both condition texts and both condition ids are non-empty.
     */
    val isValid: Boolean
        get() {
            return !(TextUtils.isEmpty(conditionDay) || TextUtils.isEmpty(conditionIdDay) || TextUtils.isEmpty(conditionNight) || TextUtils.isEmpty(conditionIdNight))
        }

    companion object {
        /**
         * SLEET_RAIN_SNOW equals SLEET_RAIN or SLEET_SNOW (0x01 | 0x02), so the values read as bit
         * flags.
         */
        const val SLEET_NONE = 0x00
        const val SLEET_RAIN = 0x01
        const val SLEET_SNOW = 0x02
        const val SLEET_RAIN_SNOW = 0x03
    }

}
