/*
 * closeStream passes the stream to com.elvedex.utils.AppUtils. parseInteger accepts an optional
 * sign, so "+12" gives 12, while " 12" throws.
 */
package com.qt.common.utils

import java.io.Closeable

fun closeStream(stream: Closeable?) {
    com.elvedex.utils.AppUtils.closeStream(stream)
}

/**
 * Parses a decimal integer; throws NumberFormatException on null or bad input.
 */
fun String?.parseInteger(): Int = Integer.parseInt(this)
