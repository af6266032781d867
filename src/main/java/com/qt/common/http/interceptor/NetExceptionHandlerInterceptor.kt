package com.qt.common.http.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetExceptionHandlerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            // An IOException, such as the typed BaseHttpException, goes on as it is; any other
            // exception is rethrown as IOException with its message, the original as its cause.
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            throw if (e is IOException) e else IOException(e.message, e)
        }
    }
}
