/*
 * Turns pollution readings into numbered severity levels and turns those levels into display
 * values: a colour int, a drawable id, or a Chinese label. The AQI method has seven levels; each
 * pollutant method (SO2, O3, NO2, CO, PM2.5, PM10) has six. getAirQualityDesc and
 * getAirQualityColor first call getAqiLevel and then look up by level. No state is kept, so calls
 * can come in any order.
 */
package com.elvedex.views.constant

import android.graphics.Color

import cn.norbelix.module.customizedUI.R

import kotlin.jvm.JvmStatic

object MgrAirQuality {

    /**
     * Only getAqiLevel can return LEVEL_7; every pollutant method tops out at LEVEL_6.
     */
    private const val LEVEL_7 = 7

    private const val LEVEL_6 = 6

    private const val LEVEL_5 = 5

    private const val LEVEL_4 = 4

    private const val LEVEL_3 = 3

    private const val LEVEL_2 = 2

    private const val LEVEL_1 = 1

    /**
     * 获取污染等级
     */
    @JvmStatic
    fun getAqiLevel(value: Int): Int {
        // Branches are tested top-down and each upper bound is inclusive, so the first bound at or
        // above the value wins. For example, 100 gives LEVEL_2 and 101 gives LEVEL_3. Zero and
        // negative values give LEVEL_1.
        return when {
            value <= 50 -> LEVEL_1
            value <= 100 -> LEVEL_2
            value <= 150 -> LEVEL_3
            value <= 200 -> LEVEL_4
            value <= 300 -> LEVEL_5
            value <= 500 -> LEVEL_6
            else -> LEVEL_7
        }
    }

    @JvmStatic
    fun getSo2Level(value: Float):Int{
        // Same inclusive top-down scheme on a Float. For example, 500.5 fails <= 500 and gets
        // LEVEL_3. NaN fails every comparison, so it lands on LEVEL_6, as does anything above
        // 1600.
        return when{
            value  <= 150 -> LEVEL_1
            value  <= 500 -> LEVEL_2
            value  <= 650 -> LEVEL_3
            value  <= 800 -> LEVEL_4
            value  <= 1600 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getO3Level(value: Float):Int{
        return when{
            value  <= 160 -> LEVEL_1
            value  <= 200 -> LEVEL_2
            value  <= 300 -> LEVEL_3
            value  <= 400 -> LEVEL_4
            value  <= 800 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getNo2Level(value: Float):Int{
        return when{
            value <= 100 -> LEVEL_1
            value <= 200 -> LEVEL_2
            value <= 700 -> LEVEL_3
            value <= 1200 -> LEVEL_4
            value <= 2340 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getCoLevel(value:Float):Int{
        return when{
            value <= 5 -> LEVEL_1
            value <= 10 -> LEVEL_2
            value <= 35 -> LEVEL_3
            value <= 60 -> LEVEL_4
            value <= 90 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getPm25Level(value:Float):Int{
        return when{
            value <= 35 -> LEVEL_1
            value <= 75 -> LEVEL_2
            value <= 115 -> LEVEL_3
            value <= 150 -> LEVEL_4
            value <= 250 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getPm10Level(value: Float):Int{
        return when{
            value <= 50 -> LEVEL_1
            value <= 150 -> LEVEL_2
            value <= 250 -> LEVEL_3
            value <= 350 -> LEVEL_4
            value <= 420 -> LEVEL_5
            else -> LEVEL_6
        }
    }

    @JvmStatic
    fun getColorByLevel(level: Int):Int{
        // Any level outside 1–6 gets the last colour. That covers AQI level 7 but also 0 or
        // negative levels, so bad input still yields a colour.
        return when(level){
            1 -> Color.parseColor("#7ACC7A")
            2 -> Color.parseColor("#F5DC62")
            3 -> Color.parseColor("#FFA64D")
            4 -> Color.parseColor("#E66045")
            5 -> Color.parseColor("#E64545")
            6 -> Color.parseColor("#992E52")
            else -> Color.parseColor("#661466")
        }
    }

    /**
     * 空气质量描述
     * @param aqi Int
     * @param simple Boolean
     * @return String
     */
    @JvmStatic
    fun getAirQualityDesc(aqi: Int, simple: Boolean = false): String {
        // Only AQI values are accepted here, not pollutant readings. AQI above 500 reaches the
        // else branch through LEVEL_7. simple picks the short label over the long one.
        return when (getAqiLevel(aqi)) {
            LEVEL_1 -> if(simple) "优" else "空气优"
            LEVEL_2 -> if(simple) "良" else "空气良"
            LEVEL_3 -> if(simple) "轻度" else "轻度污染"
            LEVEL_4 -> if(simple) "中度" else "中度污染"
            LEVEL_5 -> if(simple) "重度" else "重度污染"
            LEVEL_6 -> if(simple) "严重" else "严重污染"
            else ->{ if(simple) "爆表" else "污染爆表" }
        }
    }

    @JvmStatic
    fun getAqiBackground(level: Int):Int{
        // Matches the colour mapping: levels 1–6 get their own drawable, and every other int gets
        // the last one.
        return when(level){
            1 -> R.drawable.shape_aqi_good
            2 -> R.drawable.shape_aqi_liang
            3 -> R.drawable.shape_aqi_light
            4 -> R.drawable.shape_aqi_middle
            5 -> R.drawable.shape_aqi_heavy
            6 -> R.drawable.shape_aqi_heavyest
            else -> R.drawable.shape_aqi_explosion
        }
    }

    @JvmStatic
    fun getAirQualityColor(aqi: Int):Int{
        // For example, aqi 120 gives level 3, which gives the third colour in getColorByLevel.
        return getColorByLevel(getAqiLevel(aqi));
    }

}
