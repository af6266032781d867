/*
 * Adds shared headers to each request passing through this OkHttp interceptor, after first failing
 * fast when no network is connected. The request is copied into a builder and given one
 * User-Agent, a form Content-Type, the common headers and then the signature headers before being
 * passed down the chain.
 */
package com.qt.common.http.interceptor

import com.qt.common.CommonManager
import com.qt.common.http.ParamsManager
import com.qt.common.http.exception.NoNetworkException
import com.qt.common.http.security.SecurityManager
import com.qt.common.utils.NetworkUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class DefaultRequestInterceptor : Interceptor {

    companion object {
        private const val KEY_OF_CONTENT_TYPE = "Content-Type"
        private const val KEY_OF_USER_AGENT = "User-Agent"
        private const val PROTOCOL_CONTENT_TYPE = "application/x-www-form-urlencoded"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This runs before the request is touched, so with no connection the call fails with
        // NoNetworkException, an IOException, and nothing proceeds down the chain.
        assertRequestWithNoNetwork()

        val originRequest = chain.request()
        // User-Agent is removed and then re-added so that exactly one value is sent, while the
        // other headers are appended with addHeader rather than replaced.
        val requestBuilder = originRequest.newBuilder().apply {
            // user agent
            ParamsManager.userAgent.also { ua ->
                removeHeader(KEY_OF_USER_AGENT)
                addHeader(KEY_OF_USER_AGENT, ua)
            }

            // 设置content-type
            addHeader(KEY_OF_CONTENT_TYPE, PROTOCOL_CONTENT_TYPE)

            // 设置公共请求头
            ParamsManager.commonHeaderParameters.forEach {
                addHeader(it.key, it.value)
            }

            // 签名处理
            SecurityManager.processRequestSigned(originRequest).forEach {
                // Signature headers are computed from originRequest, so the headers added above
                // are not part of what is signed.
                addHeader(it.key, it.value)
            }
        }

        return chain.proceed(requestBuilder.build())
    }

    private fun assertRequestWithNoNetwork() {
        if (NetworkUtils.isNetworkConnected(CommonManager.getBaseContext())) {
            return
        }

        throw NoNetworkException("Network is not available")
    }
}
