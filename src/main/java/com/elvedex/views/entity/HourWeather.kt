/*
 * Holds one hourly forecast entry as Gson fills it from snake_case JSON keys. Its time is
 * converted to milliseconds or to a new Calendar on each read.
 */
package com.elvedex.views.entity

import com.google.gson.annotations.SerializedName
import com.elvedex.common.utils.UTCUtil
import java.io.Serializable
import java.util.Calendar

class HourWeather : Serializable {
    @SerializedName("condition")
    var condition: String? = null
    @SerializedName("condition_id")
    var conditionId: String? = null
    @SerializedName("temp")
    var temperature: String? = null
    @SerializedName("humidity")
    var humidity: String? = null
    @SerializedName("real_feel")
    var realFeel: String? = null
    @SerializedName("aqi")
    var aqi: String? = null
    @SerializedName("wind_dir")
    var windDirection: String? = null
    @SerializedName("wind_level")
    var windLevel: String? = null
    /**
     * Read as seconds; calendar and millionSeconds both multiply by 1000.
     */
    @SerializedName("time")
    var time:Long = 0


    val calendar: Calendar
        get() {
            val calendar = UTCUtil.createGMT8()
            calendar.timeInMillis = time * 1000
            return calendar
        }


    val millionSeconds: Long
        get() = time * 1000

}
