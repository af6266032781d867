/*
 * Fetches remote ad switches by POSTing the app's package, channel, short name, version and build
 * time, blocking the caller for at most five seconds. initAdSwitch starts a worker thread that
 * runs a synchronous OkHttp call and parses two booleans from the JSON reply. The worker forwards
 * adSwitch to AppTools.setShowRewardVideoAd. The caller waits on a latch and cancels the call on
 * timeout. If anything fails, the defaults stay in place: adSwitch false and littleAdSwitch true.
 */
package com.teldalin.apptools

import android.util.Log

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

object SwitchUtils {

    /**
     * Volatile because the worker thread writes it and other threads may read it.
     */
    @Volatile
    var adSwitch:Boolean = false

    var littleAdSwitch:Boolean = true

    // 创建 OkHttpClient 实例（建议作为单例）
    // 创建 OkHttpClient 实例（全局复用）
    private val client = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()


    @JvmStatic
    fun initAdSwitch() {
        // Caller wait limit; the worker's finally block releases the latch earlier on success or
        // failure.
        val TIMEOUT_MS = 5000L

        val latch = CountDownLatch(1)
        // Declared outside the thread so the timeout handler can cancel it, but only once the
        // worker has assigned it.
        var call: Call? = null

        try {
            Thread {
                try {
                    val formBody = FormBody.Builder()
                        .add("package", AppTools.getPackageName())
                        .add("channel", AppTools.getChannel())
                        .add("shortName", AppTools.getShortName())
                        .add("version", AppTools.getAppVersion())
                        .add("buildTime", AppTools.getBuildTimeBySeconds().toString())
                        .build()

                    val request = Request.Builder()
                        .url("http://api.switch-service.example:8080/scanner/switch")
                        .post(formBody)
                        .build()

                    call = client.newCall(request)
                    val response = call!!.execute()
                    // A non-2xx status or missing body is logged together with any error body,
                    // then thrown and caught below, so the switches keep their previous values.
                    if (!response.isSuccessful || response.body == null) {
                        Log.e("SwitchUtils", "响应失败：code=${response.code}, message=${response.message}")
                        if (response.body != null) {
                            val errorBody = response.body!!.string()
                            Log.e("SwitchUtils", "错误响应体：$errorBody")
                        }
                        throw IOException("Unexpected code $response")
                    } else {
                        val responseBody = response.body!!.string()
                        val jsonObject = JSONObject(responseBody)
                        // getBoolean throws if a key is missing or not a boolean. If adSwitch
                        // parses but littleAdSwitch fails, adSwitch changes but
                        // setShowRewardVideoAd is never called.
                        adSwitch = jsonObject.getBoolean("adSwitch")
                        littleAdSwitch = jsonObject.getBoolean("littleAdSwitch")
                        Log.d("testswitch","$adSwitch / $littleAdSwitch")
                        AppTools.setShowRewardVideoAd(adSwitch)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Counting down in finally wakes the waiting caller whether the request
                    // succeeded or threw.
                    latch.countDown()
                }
            }.start()

            // 等待请求完成或超时
            if (!latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                // await returned false, meaning 5000 ms passed without a countdown.
                throw NetworkTimeoutException("Request timed out after $TIMEOUT_MS ms")
            }

        } catch (e: InterruptedException) {
            // Restores the interrupt flag that await cleared when it threw.
            Thread.currentThread().interrupt()
            Log.e("SwitchUtils", "Thread interrupted", e)
        } catch (e: NetworkTimeoutException) {
            // Cancelling aborts an in-flight execute, and the worker then exits through its own
            // catch and finally.
            call?.cancel()
            e.message?.let { Log.e("SwitchUtils", it) }
        }
    }

    /**
     * Subclasses IOException only so the timeout path can be caught separately from other errors.
     */
    class NetworkTimeoutException(message: String) : IOException(message)
}
