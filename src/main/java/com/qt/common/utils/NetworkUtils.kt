/*
 * Answers whether the device has a usable network and which transport it uses, by querying
 * ConnectivityManager about the active network. All three checks follow the same path. A null
 * context or a missing service leaves the default false. API 23 and above read the
 * NetworkCapabilities of the active network, and older versions read the deprecated NetworkInfo.
 * Any Throwable is swallowed, printed only in debug mode, and also leaves false. No state is kept
 * between calls.
 */
package com.qt.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.qt.common.CommonManager

/**
 * 网络相关工具类
 */
object NetworkUtils {

    /**
     * 监测是否已经连接网络
     * @param context ApplicationContext 或 Activity Context
     * @return 网络是否连接
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // Starts false so that every early exit reports "not connected": a null context, a missing
        // service or a caught throw.
        var isConnected = false
        try {
            if (context != null) {
                // The safe cast yields null instead of throwing when the service is absent or of
                // another type, which skips the whole check.
                val systemService = (context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as? ConnectivityManager)
                systemService?.also {
                    // On M and above, "connected" means the active network carries Wi-Fi, cellular
                    // or VPN transport; a network offering only some other transport gives false
                    // here.
                    isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When no network is active this ends as false, either through the null
                        // check below or through the catch block.
                        val networkCapabilities = it.getNetworkCapabilities(it.activeNetwork)
                        networkCapabilities != null &&
                                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    } else {
                        // Before M the answer is the legacy connected flag of the active
                        // NetworkInfo, whatever its type.
                        @Suppress("DEPRECATION")
                        it.activeNetworkInfo?.isConnected!!
                    }
                }
            }
        } catch (t: Throwable) {
            // Failures are printed only when CommonManager reports debug mode; otherwise callers
            // just see false.
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return isConnected
    }

    /**
     * 是否使用Wifi
     * @param context ApplicationContext 或 Activity Context
     * @return 是否使用Wifi
     */
    @JvmStatic
    fun isCurrentUseWifi(context: Context?): Boolean {
        var isUsingWiFi = false
        try {
            if (context != null) {
                val systemService = (context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as? ConnectivityManager)
                systemService?.also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val networkCapabilities = it.getNetworkCapabilities(it.activeNetwork)
                        // On M and above only the Wi-Fi transport of the active network is tested,
                        // without the separate connected-state test used on older versions.
                        isUsingWiFi = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    } else {
                        // Before M both conditions are required: the active NetworkInfo must be
                        // connected and of TYPE_WIFI. With no active network the result stays
                        // false.
                        @Suppress("DEPRECATION")
                        it.activeNetworkInfo?.also { networkInfo ->
                            isUsingWiFi = networkInfo.isConnected &&
                                    networkInfo.type == ConnectivityManager.TYPE_WIFI
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return isUsingWiFi
    }

    /**
     * 是否使用手机网络
     * @param context ApplicationContext 或 Activity Context
     * @return 是否使用手机网络
     */
    @JvmStatic
    fun isCurrentUseMobile(context: Context?): Boolean {
        var isUsingMobileNetWork = false
        try {
            if (context != null) {
                val systemService = (context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as? ConnectivityManager)
                systemService?.also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val networkCapabilities = it.getNetworkCapabilities(it.activeNetwork)
                        // Same structure as the Wi-Fi check, testing the cellular transport
                        // instead.
                        isUsingMobileNetWork = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } else {
                        // Only TYPE_MOBILE matches here; other mobile type constants such as
                        // TYPE_MOBILE_DUN are distinct values and give false.
                        @Suppress("DEPRECATION")
                        it.activeNetworkInfo?.also { networkInfo ->
                            isUsingMobileNetWork = networkInfo.isConnected &&
                                    networkInfo.type == ConnectivityManager.TYPE_MOBILE
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return isUsingMobileNetWork
    }
}
