package com.elvedex.views.constant

object WeatherConstant {

    /**
     * Holds the same ids as MgrConditions, value for value, so a condition id from either object
     * can be passed to MgrConditions. Keep both lists in step when an id is added or renumbered.
     */
    object Condition{
        /** 晴 */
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
    }

}
