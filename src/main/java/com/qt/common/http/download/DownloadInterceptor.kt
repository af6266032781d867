/*
 * Rewraps every response body as a DownloadResponseBody before it reaches Retrofit; a response
 * with no body keeps none.
 */
package com.qt.common.http.download

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Function : Retrofit下载文件时所需的拦截器
 */
class DownloadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request()) //获取请求结果
        return originResponse.newBuilder()
            .body(originResponse.body?.let { DownloadResponseBody(it) }) //返回结果数据体重写
            .build()
    }
}
