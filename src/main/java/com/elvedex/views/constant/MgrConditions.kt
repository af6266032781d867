/*
 * Converts weather condition ids 0–22, the same numbers WeatherConstant.Condition declares, into
 * either a mipmap resource id or a Chinese label. The icon path builds a resource name from the
 * flags and the condition, then resolves it at runtime against the application's resources.
 */
package com.elvedex.views.constant

import com.elvedex.common.base.BaseApplication
import com.elvedex.common.utils.AppHelper

import kotlin.jvm.JvmStatic

object MgrConditions {

    /**晴*/
    const val SUNNY = 0
    /** 多云 */
    const val CLOUDY = 1
    /** 阴 */
    const val OVERCAST = 2
    /** 雾 */
    const val FOGGY = 3
    /** 沙尘 */
    const val SAND_DUST = 4
    /** 雾霾 */
    const val HAZE = 5
    /** 小雨 */
    const val LIGHT_RAIN = 6
    /** 中雨 */
    const val MODERATE_RAIN = 7
    /** 大雨 */
    const val HEAVY_RAIN = 8
    /** 暴雨 */
    const val STORM_RAIN = 9
    /** 冰雹 */
    const val HAIL = 10
    /** 雨夹雪 */
    const val SLEET = 11
    /** 小雪 */
    const val LIGHT_SNOW = 12
    /** 中雪 */
    const val MODERATE_SNOW = 13
    /** 大雪 */
    const val HEAVY_SNOW = 14
    /** 大风 */
    const val WIND = 15
    /** 雷阵雨 */
    const val THUNDER_SHOWER = 16
    /** 冻雨 */
    const val FREEZING_RAIN = 17
    /** 阵雨 */
    const val SHOWER = 18
    /** 阵雪 */
    const val SNOW_SHOWER = 19
    /** 暴雪 */
    const val SNOW_STORM = 20
    /** 浮尘 */
    const val FLOATING_DUST = 21
    /** 扬沙 */
    const val BLOWING_SAND = 22

    /**
     * The name is built as weather_icon_, then blue_ or white_, then an optional big_, then the
     * condition suffix. For example, conditionId 1 with useBig true, useBlue false and useDay
     * false gives weather_icon_white_big_cloudy_night.
     */
    @JvmStatic
    fun getWeatherIconResourceId(conditionId: Int, useBig: Boolean = false, useBlue: Boolean = true, useDay: Boolean = true):Int{
        val cName = StringBuilder("weather_icon_")
        cName.append(if (useBlue) "blue_" else "white_")
        if(useBig){
            cName.append("big_")
        }
        // Only CLOUDY and SUNNY get a _night suffix; useDay has no effect for the other ids. An
        // unknown id appends "null", so it looks up a name ending in null.
        when(conditionId){
            CLOUDY ->{
                cName.append("cloudy")
                if(!useDay) cName.append("_night")
            }
            SUNNY -> {
                cName.append("sunny")
                if(!useDay) cName.append("_night")
            }
            FOGGY -> cName.append("foggy")
            HAIL -> cName.append("hail")
            HAZE -> cName.append("haze")
            SHOWER -> cName.append("shower")
            FLOATING_DUST -> cName.append("floating_dust")
            BLOWING_SAND -> cName.append("blowing_sand")
            SNOW_STORM -> cName.append("snow_storm")
            SNOW_SHOWER -> cName.append("snow_shower")
            SLEET -> cName.append("sleet")
            OVERCAST -> cName.append("overcast")
            SAND_DUST -> cName.append("sand_dust")
            LIGHT_RAIN -> cName.append("light_rain")
            MODERATE_RAIN -> cName.append("moderate_rain")
            HEAVY_RAIN -> cName.append("heavy_rain")
            STORM_RAIN -> cName.append("storm_rain")
            LIGHT_SNOW -> cName.append("light_snow")
            MODERATE_SNOW -> cName.append("moderate_snow")
            HEAVY_SNOW -> cName.append("heavy_snow")
            WIND -> cName.append("wind")
            THUNDER_SHOWER -> cName.append("thunder_shower")
            FREEZING_RAIN -> cName.append("freezing_rain")
            else -> cName.append("null")
        }
        // Returns 0 when getIdentifier finds no resource of that name, when getResources() is
        // null, or when the lookup throws. Callers must treat 0 as no icon.
        var result: Int? = 0
        try {
            // The lookup is by name rather than by R constant, so a missing or renamed mipmap
            // shows up only at runtime, as 0.
            result = BaseApplication.getInstance().getResources()?.getIdentifier(
                cName.toString(), "mipmap",
                AppHelper.getPackageName(BaseApplication.getInstance()))
        } catch (e: Throwable) {
        }
        return result ?: 0
    }

    fun getWeatherConditionDesc(conditionId: Int): String {
        return when (conditionId) {
            SUNNY -> "晴"
            CLOUDY -> "多云"
            OVERCAST -> "阴"
            FOGGY -> "雾"
            SAND_DUST -> "沙尘"
            HAZE -> "雾霾"
            LIGHT_RAIN -> "小雨"
            MODERATE_RAIN -> "中雨"
            HEAVY_RAIN -> "大雨"
            STORM_RAIN -> "暴雨"
            HAIL -> "冰雹"
            SLEET -> "雨夹雪"
            FREEZING_RAIN -> "冻雨"
            LIGHT_SNOW -> "小雪"
            MODERATE_SNOW -> "中雪"
            HEAVY_SNOW -> "大雪"
            WIND -> "大风"
            THUNDER_SHOWER -> "雷阵雨"
            SHOWER -> "阵雨"
            SNOW_STORM -> "暴雪"
            SNOW_SHOWER-> "阵雪"
            FLOATING_DUST -> "浮尘"
            BLOWING_SAND -> "扬沙"
            else -> "晴"
        }
    }

}
