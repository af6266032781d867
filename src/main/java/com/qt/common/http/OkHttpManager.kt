/*
 * Builds OkHttp clients that share one interceptor chain, one with 30-second and one with 4-second
 * timeouts. Both getters call a builder function, so every read produces a new client, and a
 * caller that wants one client must keep the reference. Interceptors run in the order added:
 * network-exception handling, then default request setup, then, in debug mode only, body logging.
 */
package com.qt.common.http

import com.qt.common.CommonManager
import com.qt.common.http.interceptor.DefaultRequestInterceptor
import com.qt.common.http.interceptor.NetExceptionHandlerInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Title: OkHttpClient manager
 */
object OkHttpManager {

    private const val DEFAULT_CONNECT_TIME_OUT_SECOND = 30L
    private const val DEFAULT_READ_TIME_OUT_SECOND = 30L
    private const val DEFAULT_WRITE_TIME_OUT_SECOND = 30L

    private const val DEFAULT_CONNECT_TIME_OUT_SECOND_SHORT = 4L
    private const val DEFAULT_READ_TIME_OUT_SECOND_SHORT = 4L
    private const val DEFAULT_WRITE_TIME_OUT_SECOND_SHORT = 4L

    /**
     * RetrofitManager reads this once while initializing, so each of its Retrofit instances keeps
     * a single client.
     */
    val okHttpClient: OkHttpClient
        get() = createOkHttpClient()

    val okHttpClientWithShortTimeOut: OkHttpClient
        get() = createOkHttpClientWithShortTimeOut()

    private fun createOkHttpClientWithShortTimeOut(): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
        // OkHttp runs application interceptors in add order, so this handler wraps the request
        // interceptor, the logger and the network call, and sees exceptions thrown from any of
        // them.
        okHttpBuilder.addInterceptor(obtainNetExceptionHandlerInterceptor())
        okHttpBuilder.addInterceptor(obtainDefaultRequestInterceptor())
        if (CommonManager.isDebugMode) {
            okHttpBuilder.addInterceptor(obtainLoggingInterceptor())
        }
        return okHttpBuilder.build()
    }

    private fun createOkHttpClient(): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME_OUT_SECOND, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIME_OUT_SECOND, TimeUnit.SECONDS)
        okHttpBuilder.addInterceptor(obtainNetExceptionHandlerInterceptor())
        okHttpBuilder.addInterceptor(obtainDefaultRequestInterceptor())
        if (CommonManager.isDebugMode) {
            okHttpBuilder.addInterceptor(obtainLoggingInterceptor())
        }
        return okHttpBuilder.build()
    }

    private fun obtainDefaultRequestInterceptor(): Interceptor {
        return DefaultRequestInterceptor()
    }

    private fun obtainNetExceptionHandlerInterceptor(): Interceptor {
        return NetExceptionHandlerInterceptor()
    }

    private fun obtainLoggingInterceptor(): Interceptor {
        val logging = HttpLoggingInterceptor()
        // This is only called when debug mode is on, so the level it sets is BODY.
        logging.level = if (CommonManager.isDebugMode) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return logging
    }

}
