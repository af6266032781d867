/*
 * Retrofit interface for the server-time endpoint, with a lazily created shared instance from
 * RetrofitManager.
 */
package com.qt.common.http.servertime

import com.qt.common.http.RetrofitManager
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ServerTimeService {

    @FormUrlEncoded
    @POST(ServerTimeService.REQUEST_SERVER_TIME_URL)
    fun getServerTime(@FieldMap fields: Map<String, String>): Observable<ServerTimeObject>

    companion object {
        // ServerTimeManager compares whole request URLs to this string to give such requests local
        // time, so the two must match exactly.
        const val REQUEST_SERVER_TIME_URL: String = "http://tools.example/api/tools/time"
        @Volatile
        private var mRequestServerTimeService: ServerTimeService? = null

        fun getService(): ServerTimeService {
            // Double-checked locking on the volatile field creates the service only once.
            if (mRequestServerTimeService == null) {
                synchronized(this) {
                    if (mRequestServerTimeService == null) {
                        mRequestServerTimeService = RetrofitManager.create(ServerTimeService::class.java)
                    }
                }
            }
            return mRequestServerTimeService!!
        }
    }
}
