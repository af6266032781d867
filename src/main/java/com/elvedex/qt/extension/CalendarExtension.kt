/*
 * Copies a Calendar by taking a new one from UTCUtil.createGMT8() and setting only its millisecond
 * instant to match.
 */
package com.elvedex.qt.extension

import com.elvedex.common.utils.UTCUtil
import java.util.Calendar

/**
 * Calendar拷贝一份
 *
 * @return 返回一份新的Calendar
 */
fun Calendar.copy(): Calendar {
    val targetCalendar = UTCUtil.createGMT8()
    targetCalendar.timeInMillis = timeInMillis
    return targetCalendar
}
