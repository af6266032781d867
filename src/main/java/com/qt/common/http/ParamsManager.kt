/*
 * Collects device and app details for request headers and builds a user-agent string. Both
 * properties are getters, so each read queries SystemUtils, UIUtils and AppUtils again and returns
 * a new value.
 */
package com.qt.common.http

import com.qt.common.CommonManager
import com.qt.common.utils.AppUtils
import com.qt.common.utils.SystemUtils
import com.qt.common.utils.UIUtils

/**
 * Title: buildCommonParameters
 */
object ParamsManager {

    val commonHeaderParameters: Map<String, String>
        get() {
            // A new HashMap on every read, so a caller's changes do not reach later reads.
            val headers = HashMap<String, String>()
            headers["brand"] = SystemUtils.getSystemBrand()
            headers["model"] = SystemUtils.getSystemModel()
            headers["cid"] = SystemUtils.getAndroidId(CommonManager.baseContext).toString()
            headers["version-code"] = SystemUtils.getVersionCode(CommonManager.baseContext).toString()
            headers["version-name"] = SystemUtils.getVersionName(CommonManager.baseContext).toString()
            headers["os"] = "Android"
            headers["os-version"] = SystemUtils.getSystemVersion()
            headers["pkg-name"] = SystemUtils.getPackageName(CommonManager.baseContext).toString()
            headers["channel"] = SystemUtils.getChannel(CommonManager.baseContext)
            // Width and height joined by an asterisk, for example 1080*1920.
            headers["resolution"] = "${UIUtils.getScreenWidth()}*${UIUtils.getScreenHeight()}"
            return headers
        }

    val userAgent: String
        get() {
            // Nullable, so the package name handed to SystemUserAgent is null when no package info
            // is found.
            val packageInfo =
                AppUtils.getPackageInfo(CommonManager.baseContext)
            return SystemUserAgent.getUserAgent(
                CommonManager.baseContext,
                packageInfo?.packageName,
                SystemUtils.getVersionName(CommonManager.baseContext),
                SystemUtils.getVersionCode(CommonManager.baseContext)
            )
        }

}
