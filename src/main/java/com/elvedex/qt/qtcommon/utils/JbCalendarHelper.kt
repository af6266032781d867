/*
 * Recognizes and opens a calendar app that may be installed under either of two package names,
 * which both methods share as private constants.
 */
package com.elvedex.qt.qtcommon.utils

import android.content.Context
import com.qt.common.utils.AppUtils

/**
 * 描述   : 日历应用助手类
 */
object JbCalendarHelper {
    private const val JINBING_CALENDAR_PACKAGE1 = "jinbing.calendar"

    private const val JINBING_CALENDAR_PACKAGE2 = "com.jinbing.calendar"


    fun isJbCalendarPackageName(packageName: String?): Boolean {
        return packageName == JINBING_CALENDAR_PACKAGE1 || packageName == JINBING_CALENDAR_PACKAGE2
    }

    fun startJbCalendar(context: Context): Boolean {
        // The first package is tried before the second, so it wins when both pass the install
        // check; true only means launchApplication was called, since its result is ignored, and
        // false means neither check passed.
        return when {
            AppUtils.isAppInstalled(context, JINBING_CALENDAR_PACKAGE1) -> {
                AppUtils.launchApplication(context, JINBING_CALENDAR_PACKAGE1)
                true
            }
            AppUtils.isAppInstalled(context, JINBING_CALENDAR_PACKAGE2) -> {
                AppUtils.launchApplication(context, JINBING_CALENDAR_PACKAGE2)
                true
            }

            else -> {
                false
            }
        }
    }

}
