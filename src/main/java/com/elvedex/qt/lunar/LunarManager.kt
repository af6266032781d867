/*
 * Fetches per-day info from LunarService and keeps it in an in-memory SparseArray keyed by a
 * year-month-day integer. The single-day request answers from the cache when it can. Otherwise it
 * asks the service and hands the matching entry to its callback. The range request asks for many
 * days in one call, caches them all and reports success. Network work runs on the IO scheduler and
 * callbacks arrive on the main thread.
 */
package com.elvedex.qt.lunar

import android.util.SparseArray
import com.elvedex.qt.lunar.objects.LunarRequestResult
import com.elvedex.qt.lunar.objects.LunarRequestResult.LunarInfo
import com.elvedex.qt.lunar.service.LunarService
import com.elvedex.qt.qtcommon.rxevent.LunarInfoRequestComplete
import com.qt.common.bus.RxBus
import com.qt.common.http.HttpObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

object LunarManager {

    /**
     * Lives as long as the process; entries are only added or overwritten, never removed.
     */
    private val mLunarInfoData = SparseArray<LunarInfo>()

    /**
     * Null values are dropped, so a cache lookup returning null always means the day was never
     * received.
     */
    private fun putValueToMemory(key: Int, value: LunarInfo?) {
        if (value != null) {
            mLunarInfoData.put(key, value)
        }
    }

    /**
     * Builds year*10000 + month*100 + day, adding 1 because Calendar.MONTH is zero-based; month 3,
     * day 7 of year Y gives Y*10000 + 307. Uses the default time zone.
     */
    private fun getUniqueKey(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Same key, but read from the given Calendar in that calendar's own time zone.
     */
    private fun getUniqueKey(calendar: Calendar): Int {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getLunarInfoFromCache(time: Long): LunarInfo? {
        return mLunarInfoData.get(getUniqueKey(time))
    }

    private fun getRequestLunarInfoParams(time: Long): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val key = getUniqueKey(time)
        // A single day is sent as just its key in the "dates" parameter.
        params["dates"] = key.toString()
        return params
    }

    fun requestLunarInfo(time: Long, callback: RequestLunarCallback?) {
        //先查缓存
        val lunarInfo = getLunarInfoFromCache(time)
        if (lunarInfo != null) {
            // On a cache hit the callback runs synchronously on the caller's thread, with no
            // request made.
            callback?.getLunarInfoComplete(getUniqueKey(time), lunarInfo)
            return
        }
        val observer = object : HttpObserver<LunarRequestResult>() {
            override fun onNext(t: LunarRequestResult) {
                dealWithRequestLunarInfoResult(time, t, callback)
            }

            override fun onError(code: Int, message: String?) {
                // A failed request is handled like an empty response, so the callback still runs,
                // with a null result.
                dealWithRequestLunarInfoResult(time, null, callback)
            }

        }
        LunarService.getService().requestLunarInfo(getRequestLunarInfoParams(time))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun getRequestLunarInfoParams(startTime: Long, days: Int): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        val stringBuilder = StringBuilder()
        // Joins consecutive day keys with '#', e.g. days = 3 gives "k1#k2#k3"; zero or negative
        // days send an empty string.
        for (i in 0 until days) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("#")
            }
            val key = getUniqueKey(calendar)
            stringBuilder.append(key.toString())
            // Adding to DAY_OF_YEAR rolls the month and year over, so ranges may span month or
            // year ends.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        val lunarStr = stringBuilder.toString()
        params["dates"] = lunarStr
        return params
    }

    fun requestLunarInfo(startTime: Long, days: Int, callback: RequestCompleteCallback? = null) {
        val observer = object : HttpObserver<LunarRequestResult>() {
            override fun onNext(t: LunarRequestResult) {
                dealWithRequestLunarInfoResult(t, callback)
            }

            override fun onError(code: Int, message: String?) {
                dealWithRequestLunarInfoResult(null, callback)
            }

        }
        LunarService.getService().requestLunarInfo(getRequestLunarInfoParams(startTime, days))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 处理请求结果
     */
    private fun dealWithRequestLunarInfoResult(
        startTime: Long,
        result: LunarRequestResult?,
        callback: RequestLunarCallback?
    ) {
        // Every entry in the response is cached, not only the requested day; the target stays null
        // if the response lacks it.
        var targetLunarInfo: LunarInfo? = null
        val targetKey = getUniqueKey(startTime)
        result?.lunarInfoList?.forEach {
            val key = getUniqueKey(it.millisecond)
            putValueToMemory(key, it)
            if (key == targetKey) {
                targetLunarInfo = it
            }
        }
        callback?.getLunarInfoComplete(targetKey, targetLunarInfo)
    }

    /**
     * 处理请求结果
     */
    private fun dealWithRequestLunarInfoResult(result: LunarRequestResult?, callback: RequestCompleteCallback?) {
        //先缓存到内存
        result?.lunarInfoList?.forEach {
            val key = getUniqueKey(it.millisecond)
            putValueToMemory(key, it)
        }
        // A null result from an error and an empty list both count as failure; the bus event is
        // posted only on success, before the callback.
        if (result?.lunarInfoList?.isNotEmpty() == true) {
            RxBus.post(LunarInfoRequestComplete())
            callback?.requestLunarInfoComplete(true)
        } else {
            callback?.requestLunarInfoComplete(false)
        }
    }

    /**
     * 请求结果回调
     */
    interface RequestLunarCallback {
        fun getLunarInfoComplete(key: Int, result: LunarInfo?)
    }

    /**
     * 请求结果回调
     */
    interface RequestCompleteCallback {
        fun requestLunarInfoComplete(success: Boolean)
    }
}
