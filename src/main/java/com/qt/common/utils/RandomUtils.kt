/*
 * Removes the four dashes from a random UUID's 36-character text, leaving 32 hex digits.
 */
package com.qt.common.utils

import java.util.UUID

object RandomUtils {

    /**
     * A fresh 32-char hex string, used as a request nonce.
     */
    @JvmStatic
    fun randomString(): String = UUID.randomUUID().toString().replace("-", "")
}
