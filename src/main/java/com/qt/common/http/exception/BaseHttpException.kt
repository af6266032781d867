/*
 * Base IOException for HTTP failures, carrying an integer code that defaults to 0.
 */
package com.qt.common.http.exception

import java.io.IOException

open class BaseHttpException(
    val code: Int = 0,
    message: String? = null
) : IOException(message)
