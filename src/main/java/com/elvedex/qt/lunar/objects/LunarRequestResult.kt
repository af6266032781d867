/*
 * Serializable data holder for a nullable list of LunarInfo, one per day, each with the date as
 * text and in milliseconds, the lunar year, month and day, a leap flag, text fields and nullable
 * yi and ji lists.
 */
package com.elvedex.qt.lunar.objects

import java.io.Serializable

/**
 * 黄历信息请求结果：data 里的 lunarInfoList，每项一天
 */
class LunarRequestResult : Serializable {
    var lunarInfoList: List<LunarInfo>? = null

    class LunarInfo : Serializable {
        var date: String? = null
        var millisecond: Long = 0L
        var lunarYear = 0
        var lunarMonth = 0
        var lunarDay = 0
        var leap = false
        var lunar: String? = null
        var animal: String? = null
        var term: String? = null
        var suici: String? = null
        var jianchu: String? = null
        var yi: List<String>? = null
        var ji: List<String>? = null
    }
}
