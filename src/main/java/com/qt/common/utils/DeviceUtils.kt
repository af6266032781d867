/*
 * Reports an Oppo device when either the manufacturer or the brand equals "oppo", ignoring case.
 */
package com.qt.common.utils

import android.os.Build

object DeviceUtils {

    @JvmStatic
    fun isOppoPhone(): Boolean =
        Build.MANUFACTURER.equals("oppo", true) || Build.BRAND.equals("oppo", true)
}
