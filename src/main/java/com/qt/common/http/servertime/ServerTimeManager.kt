/*
 * Estimates server time by storing the last server timestamp and the local time it arrived in
 * SPManager, then adding that offset to the current clock. getServerTime reads the saved pair and
 * calls startRequestServerTime when the pair is stale or missing. The callbacks of that fetch
 * store a fresh pair through dealWithGetServerTimeResult. The sRequesting flag and the
 * sLastRequestTime throttle stop overlapping or rapid fetches from being sent.
 */
package com.qt.common.http.servertime

import com.qt.common.http.HttpObserver
import com.qt.common.storage.SPManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Request

/**
 * 服务器时间校准
 */
object ServerTimeManager {
    private const val REREQUEST_SERVER_TIME_VALID_TIME: Long = 5L * 60L * 1000L
    /**
     * A saved offset is used for 10 minutes after it was recorded, but a refresh starts once it is
     * 5 minutes old.
     */
    private const val LOCAL_SERVER_TIME_VALID_TIME: Long = REREQUEST_SERVER_TIME_VALID_TIME * 2L
    private const val REQUEST_INTERVAL: Long = 5000L

    private const val SERVER_TIME_SAVED_IN_LOCAL_KEY = "common_server_time_saved_in_local_key"
    private const val LAST_GET_SERVER_TIME_SUCCESS_TIME_KEY = "common_last_get_server_time_success_key"

    private var sRequesting: Boolean = false
    private var sLastRequestTime: Long = 0L

    private fun checkProtocolRequest(): Boolean {
        val currentTime = System.currentTimeMillis()
        // abs makes a clock moved backwards also count as recent, so at most one request starts
        // per 5 seconds either way.
        val diff = Math.abs(currentTime - sLastRequestTime)
        return diff < REQUEST_INTERVAL
    }

    fun startRequestServerTime() {
        if (sRequesting) {
            return
        }
        if (checkProtocolRequest()) {
            return
        }
        try {
            // sRequesting is cleared on every exit path (onNext, onError and a thrown setup
            // error), so a failed fetch does not block later ones.
            sRequesting = true
            sLastRequestTime = System.currentTimeMillis()
            val map = HashMap<String, String>()
            ServerTimeService.getService().getServerTime(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<ServerTimeObject>() {
                    override fun onNext(t: ServerTimeObject) {
                        sRequesting = false
                        dealWithGetServerTimeResult(t)
                    }

                    override fun onError(code: Int, message: String?) {
                        sRequesting = false
                        dealWithGetServerTimeResult(null)
                    }
                })
        } catch (e: Throwable) {
            sRequesting = false
        }
    }

    internal fun dealWithGetServerTimeResult(result: ServerTimeObject?) {
        // A missing or non-positive result leaves the saved pair untouched, and the stored value
        // is in milliseconds.
        if (result == null || result.serverTime <= 0) {
            return
        }
        SPManager.putLong(SERVER_TIME_SAVED_IN_LOCAL_KEY, result.serverTimeMillis)
        SPManager.putLong(LAST_GET_SERVER_TIME_SUCCESS_TIME_KEY, System.currentTimeMillis())
    }

    private fun isLocalServerTimeValid(serverTime: Long, localTime: Long): Boolean {
        if (serverTime <= 0 || localTime <= 0) {
            return false
        }
        val diffInNow = System.currentTimeMillis() - localTime
        // A negative age, caused by the clock moving back, also makes the saved pair invalid.
        return diffInNow in 0 until LOCAL_SERVER_TIME_VALID_TIME
    }

    private fun shouldRequestServerTime(serverTime: Long, localTime: Long): Boolean {
        if (serverTime <= 0 || localTime <= 0) {
            return true
        }
        val diffInNow = System.currentTimeMillis() - localTime
        return diffInNow !in 0 until REREQUEST_SERVER_TIME_VALID_TIME
    }

    private fun isServerTimeRequest(request: Request?): Boolean {
        val requestUrl = request?.url?.toString()
        if (requestUrl.isNullOrEmpty()) {
            return false
        }
        return requestUrl == ServerTimeService.REQUEST_SERVER_TIME_URL
    }

    fun getServerTime(request: Request? = null): Long {
        // 对服务器时间校准接口直接使用本地时间，所有非该接口的获取系统时间统一使用此方法获取
        if (isServerTimeRequest(request)) {
            return System.currentTimeMillis()
        }
        val localServerTime = SPManager.getLong(SERVER_TIME_SAVED_IN_LOCAL_KEY, 0L)
        val localServerTimeRecordTime = SPManager.getLong(LAST_GET_SERVER_TIME_SUCCESS_TIME_KEY, 0L)
        val currentTime = System.currentTimeMillis()
        if (isLocalServerTimeValid(localServerTime, localServerTimeRecordTime)) {
            if (shouldRequestServerTime(localServerTime, localServerTimeRecordTime)) {
                startRequestServerTime()
            }
            // For example, server time 1,000,000 saved at local time 990,000 gives an offset of
            // 10,000, so at local time 1,050,000 this returns 1,060,000.
            return currentTime + (localServerTime - localServerTimeRecordTime)
        } else {
            // With no usable offset, the raw local clock is returned while a fetch is attempted.
            startRequestServerTime()
            return currentTime
        }
    }
}
