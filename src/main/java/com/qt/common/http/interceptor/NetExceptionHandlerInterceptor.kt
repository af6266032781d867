package com.qt.common.http.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetExceptionHandlerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            // Any exception, not only IO failures, is rethrown as IOException, keeping its message
            // and the original exception's cause rather than the exception itself.
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            throw IOException(e.message, e.cause)
        }
    }
}
