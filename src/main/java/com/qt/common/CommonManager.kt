/*
 * Holds process-wide settings in a singleton. initApplication stores the Application. initialize
 * reads the debug flag, font mode and log tag from a Bundle keyed by the ARGS_ constants, then
 * sets up the cache. initApplication must run before getApplication, getBaseContext, onLowMemory
 * or onTrimMemory, because reading the lateinit field unset throws. Memory callbacks are forwarded
 * to ImageLoader with the application context.
 */
package com.qt.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.qt.common.img.ImageLoader
import com.qt.common.storage.CacheManager

@SuppressLint("StaticFieldLeak")
object CommonManager {

    const val ARGS_LOGGER_TAG = "args_logger_tag"
    const val ARGS_DEBUG_MODE = "args_debug_mode"
    const val ARGS_FONT_AUTO_MODE = "args_font_auto_mode"

    private const val DEFAULT_LOGGER_TAG = "commonlog"
    private lateinit var application: Application

    private var logTag: String = DEFAULT_LOGGER_TAG
    private var debugMode: Boolean = false
    private var fontAutoMode: Boolean = false

    fun initApplication(application: Application) {
        CommonManager.application = application
    }

    /**
     * A null Bundle or a missing key leaves debug and font modes false and the tag at its default.
     */
    fun initialize(context: Context, args: Bundle?) {
        debugMode = args?.getBoolean(ARGS_DEBUG_MODE, false) ?: false
        fontAutoMode = args?.getBoolean(ARGS_FONT_AUTO_MODE, false) ?: false
        logTag = args?.getString(ARGS_LOGGER_TAG, DEFAULT_LOGGER_TAG) ?: DEFAULT_LOGGER_TAG
        CacheManager.initializeCache(context)
    }

    internal fun setDebugMode(debug: Boolean) {
        CommonManager.debugMode = debug
    }

    fun isDebugMode() = debugMode

    /** Property form of isDebugMode() for Kotlin callers; Java keeps calling isDebugMode(). */
    val isDebugMode: Boolean
        /**
         * JvmName is needed because the default getter would be named isDebugMode() and clash with
         * the function above on the JVM.
         */
        @JvmName("debugModeProperty") get() = debugMode

    fun isFontAutoSystem() = fontAutoMode

    fun getApplication(): Application = application

    fun getBaseContext(): Context = getApplication().applicationContext

    val baseContext: Context
        /**
         * Without JvmName this getter would compile to getBaseContext() and clash with the
         * function of the same signature.
         */
        @JvmName("baseContextProperty") get() = getBaseContext()

    internal fun onLowMemory() {
        ImageLoader.onLowMemory(getBaseContext())
    }

    internal fun onTrimMemory(level: Int) {
        ImageLoader.onTrimMemory(getBaseContext(), level)
    }

    internal val loggerTag: String get() = logTag

}
