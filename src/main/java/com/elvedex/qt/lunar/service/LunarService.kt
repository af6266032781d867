/*
 * Declares a Retrofit endpoint that form-posts a string map of fields and emits the parsed
 * LunarRequestResult as an RxJava Observable. The companion lazily builds one shared instance
 * through RetrofitManager and hands it out.
 */
package com.elvedex.qt.lunar.service

import com.elvedex.qt.lunar.objects.LunarRequestResult
import com.qt.common.http.RetrofitManager
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LunarService {

    @POST("http://lunar-api.example/api/lunar/info")
    @FormUrlEncoded
    fun requestLunarInfo(@FieldMap params: Map<String, String>): Observable<LunarRequestResult>

    companion object{
        @Volatile private var mRequestLunarService: LunarService? = null

        fun getService(): LunarService {
                // Double-checked locking: the volatile field lets the unlocked read skip the lock
                // once the service is set, and the second check inside the lock stops two racing
                // threads from both creating one.
                if (mRequestLunarService == null) {
                    synchronized(this) {
                        if (mRequestLunarService == null) {
                            mRequestLunarService = RetrofitManager.create(LunarService::class.java)
                        }
                    }
                }
                return mRequestLunarService!!
        }
    }
}
