/*
 * Holds numeric status codes for HTTP results and a settable base URL that falls back to a default
 * host.
 */
package com.qt.common.http

/**
 * Title: HTTP 相关定义，可自行定义
 */
object HttpConstants {

    // 默认host
    private const val DEFAULT_BASE_URL = "http://api.demo.example"
    // 请求时间不匹配
    const val HTTP_STATUS_TIME_NOT_MATCH = 2
    // 请求成功
    const val HTTP_STATUS_SUCCESS = 0
    // 网络响应失败
    const val HTTP_STATUS_NETWORK_ERROR = 1001
    // 网络响应convert错误
    const val HTTP_STATUS_CONVERT_ERROR = 1002
    // 未知错误
    const val HTTP_STATUS_UNKNOWN_ERROR = 9999

    // 可自行设置成动态
    private var mBaseUrl: String? = null
    /**
     * Returns the last value set, or DEFAULT_BASE_URL until the setter is called. DownloadManager
     * and RetrofitManager read it only while building their clients.
     */
    var baseUrl: String
        get() = if (mBaseUrl != null) mBaseUrl!! else DEFAULT_BASE_URL
        set(baseUrl) {
            mBaseUrl = baseUrl
        }

}
