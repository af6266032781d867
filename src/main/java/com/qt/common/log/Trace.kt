/*
 * Static logging facade over android.util.Log that writes nothing unless CommonManager.isDebugMode
 * is true. Each of the i, d, v, w and e levels has an overload that logs under
 * CommonManager.loggerTag alone and one that puts a caller tag in front, so tag "Net" with
 * loggerTag "App" logs under "Net-App". The error level adds overloads taking a Throwable so its
 * stack trace is logged too. @JvmStatic lets Java code call Trace.d(...) directly instead of going
 * through INSTANCE.
 */
package com.qt.common.log

import android.util.Log
import com.qt.common.CommonManager

object Trace {

    @JvmStatic
    fun i(message: String) {
        // The flag is read on every call, so a change to it applies to the next log line.
        if (CommonManager.isDebugMode) {
            Log.i(CommonManager.loggerTag, message)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (CommonManager.isDebugMode) {
            Log.i("$tag-${CommonManager.loggerTag}", message)
        }
    }

    @JvmStatic
    fun d(message: String) {
        if (CommonManager.isDebugMode) {
            Log.d(CommonManager.loggerTag, message)
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (CommonManager.isDebugMode) {
            Log.d("$tag-${CommonManager.loggerTag}", message)
        }
    }

    @JvmStatic
    fun v(message: String) {
        if (CommonManager.isDebugMode) {
            Log.v(CommonManager.loggerTag, message)
        }
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        if (CommonManager.isDebugMode) {
            Log.v("$tag-${CommonManager.loggerTag}", message)
        }
    }

    @JvmStatic
    fun w(message: String) {
        if (CommonManager.isDebugMode) {
            Log.w(CommonManager.loggerTag, message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        if (CommonManager.isDebugMode) {
            Log.w("$tag-${CommonManager.loggerTag}", message)
        }
    }

    @JvmStatic
    fun e(message: String) {
        if (CommonManager.isDebugMode) {
            Log.e(CommonManager.loggerTag, message)
        }
    }

    @JvmStatic
    fun e(message: String, throwable: Throwable?) {
        if (CommonManager.isDebugMode) {
            Log.e(CommonManager.loggerTag, message, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        if (CommonManager.isDebugMode) {
            Log.e("$tag-${CommonManager.loggerTag}", message)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable) {
        if (CommonManager.isDebugMode) {
            Log.e("$tag-${CommonManager.loggerTag}", message, throwable)
        }
    }
}
