/*
 * Holds two Retrofit instances that differ only in their OkHttp client, one with normal and one
 * with short timeouts, and creates service interfaces from either. Both are built on first use of
 * the object, with the base URL current at that moment.
 */
package com.qt.common.http

import com.qt.common.http.converter.RespJSONObjectConverterFactory
import com.qt.common.http.converter.RespResultConverterFactory
import com.qt.common.http.converter.RespStringConverterFactory
import com.qt.common.http.gson.GsonManager

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Title: retrofit manager
 */
object RetrofitManager {

    private val mRetrofit: Retrofit
    private val mRetrofitWithShortTimeOut: Retrofit

    init {
        // Retrofit asks converter factories in the order added and uses the first that returns a
        // converter, so the String and JSONObject factories are consulted before the Gson-backed
        // one.
        mRetrofit = Retrofit.Builder()
            .baseUrl(HttpConstants.baseUrl)
            .client(OkHttpManager.okHttpClient)
            .addConverterFactory(RespStringConverterFactory())
            .addConverterFactory(RespJSONObjectConverterFactory())
            .addConverterFactory(
                RespResultConverterFactory(GsonConverterFactory.create(GsonManager.buildGson()))
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        mRetrofitWithShortTimeOut = Retrofit.Builder()
            .baseUrl(HttpConstants.baseUrl)
            .client(OkHttpManager.okHttpClientWithShortTimeOut)
            .addConverterFactory(RespStringConverterFactory())
            .addConverterFactory(RespJSONObjectConverterFactory())
            .addConverterFactory(
                RespResultConverterFactory(GsonConverterFactory.create(GsonManager.buildGson()))
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Returns a proxy implementing the interface, backed by the normal-timeout client.
     */
    fun <T> create(clazz: Class<out T>): T {
        return mRetrofit.create(clazz)
    }

    fun <T> createWithShortTimeOut(clazz: Class<out T>): T {
        return mRetrofitWithShortTimeOut.create(clazz)
    }

}
