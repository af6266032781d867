/*
 * Applies a reflective workaround to the runtime's finalizer watchdog daemon, but only on OPPO
 * devices below Android 7.0. It reads the daemon's static INSTANCE, then tries to set the
 * superclass field thread on it to null. If that throws, it tries to call the superclass stop
 * method instead.
 */
package com.qt.common.app.bugfix

import android.os.Build
import com.qt.common.CommonManager
import com.qt.common.utils.DeviceUtils

/**
 * 全局异常修复工具类
 */
object GlobalBugFixHelper {

    // WorkAround - 在 Android 7.0 以下的 OPPO 机型上，通过反射的形式停止 FinalizerWatchdogDaemon 线程
    fun fixAssetManagerTimeOut() {
        if (DeviceUtils.isOppoPhone() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Every failure is swallowed and printed only in debug mode, so if these runtime
            // members are absent the call changes nothing.
            try {
                val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                val fieldInstance = clazz.getDeclaredField("INSTANCE")!!
                fieldInstance.isAccessible = true
                val daemon = fieldInstance.get(null)
                try {
                    val threadField = clazz.superclass?.getDeclaredField("thread")
                    threadField?.isAccessible = true
                    threadField?.set(daemon, null)
                } catch (e: Throwable) {
                    try {
                        val method = clazz.superclass?.getDeclaredMethod("stop")
                        method?.isAccessible = true
                        method?.invoke(daemon)
                    } catch (e: Throwable) {
                        if (CommonManager.isDebugMode) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace();
                }
            }
        }
    }

}
