/*
 * Hashes a string to MD5 text. Each of the 16 digest bytes becomes two hex digits, bytes above
 * 0x7f included, so every result is 32 characters long.
 */
package com.qt.common.utils

import java.security.MessageDigest

object MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null if the digest is unavailable.
     */
    @JvmStatic
    fun getMd5ForString(source: String): String? = try {
        MessageDigest.getInstance("MD5").digest(source.toByteArray())
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
