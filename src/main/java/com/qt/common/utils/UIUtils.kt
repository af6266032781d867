/*
 * Screen-size reads go to SystemUtils. The conversions use the Resources.getSystem() metrics,
 * which are the device's own and ignore any app-level configuration; at density 3, 10 dp gives 30
 * px.
 */
package com.qt.common.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Screen sizes (px, from the global display metrics) and dp/sp to px conversion.
 */
object UIUtils {

    @JvmStatic
    fun getScreenWidth(): Int = SystemUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = SystemUtils.getScreenHeight()

    @JvmStatic
    fun getScreenDensity(): Float = SystemUtils.getScreenDensity()

    /**
     * dp to px.
     */
    @JvmStatic
    fun dimensionToPixel(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dp2px(dp: Float): Float = dimensionToPixel(dp)

    /**
     * sp also applies the user's font scale: at density 3 and font scale 1.15, 10 sp gives 34.5
     * px.
     */
    @JvmStatic
    fun sp2px(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
