/*
 * Downloads a file over HTTP with its own OkHttp and Retrofit client and writes the body into an
 * app storage directory. requestDownload wraps the request's listener in a DownloadDelivery built
 * on a main-looper Handler. It then subscribes an HttpObserver on the io scheduler, which relays
 * start and error events and hands the body to DownloadFileUtils for writing. The observer is
 * returned as the HttpCancelable, so cancelling it disposes the subscription.
 */
package com.qt.common.http

import android.os.Handler
import android.os.Looper

import com.qt.common.CommonManager
import com.qt.common.http.download.DownloadDelivery
import com.qt.common.http.download.DownloadFileUtils
import com.qt.common.http.download.DownloadInterceptor
import com.qt.common.http.download.DownloadRequest
import com.qt.common.http.download.DownloadService
import com.qt.common.storage.StorageDirType
import com.qt.common.storage.StorageManger

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Title: HTTP 下载
 */
object DownloadManager {

    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private const val DEFAULT_TIME_OUT: Long = 30

    private val mOkHttp: OkHttpClient
    private val mRetrofit: Retrofit
    private val mDMService: DownloadService
    /**
     * Tied to the main looper and handed to every DownloadDelivery.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once, on first use of the object, so the base URL is read from HttpConstants at that
     * moment and later changes do not reach this client. No converter is added because the call is
     * consumed as a raw ResponseBody, which Retrofit delivers without one.
     */
    init {
        mOkHttp = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(obtainLoggingInterceptor())
            .addInterceptor(DownloadInterceptor())
            .build()
        mRetrofit = Retrofit.Builder()
            .baseUrl(HttpConstants.baseUrl)
            .client(mOkHttp)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        mDMService = mRetrofit.create(DownloadService::class.java)
    }

    private fun obtainLoggingInterceptor(): Interceptor {
        val logging = HttpLoggingInterceptor()
        // HEADERS level logs request and response headers but leaves the body to be read only by
        // the file writer.
        logging.level = if (CommonManager.isDebugMode) {
            HttpLoggingInterceptor.Level.HEADERS
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return logging
    }

    /**
     * 获取下载目录
     */
    @JvmStatic
    fun getDownloadDirectory(storageDirType: StorageDirType = StorageDirType.DOWNLOAD): File? {
        // Each StorageDirType constant has a branch. The result is nullable, and requestDownload
        // passes it straight to DownloadFileUtils.
        return when (storageDirType) {
            StorageDirType.DOWNLOAD -> {
                StorageManger.getAppDownloadStorageDirectory(CommonManager.baseContext)
            }
            StorageDirType.UPDATE -> {
                StorageManger.getAppUpdateStorageDirectory(CommonManager.baseContext)
            }
            StorageDirType.CACHE -> {
                StorageManger.getAppCacheDirectory(CommonManager.baseContext)
            }
        }
    }

    @JvmStatic
    fun requestDownload(downloadRequest: DownloadRequest): HttpCancelable {
        val downloadDelivery = DownloadDelivery(mHandler, downloadRequest.listener)
        // Resolved once, before the request starts, and captured by the observer below.
        val downloadDirectory = getDownloadDirectory(downloadRequest.storageDirType)

        val downloadCall = object : HttpObserver<ResponseBody>() {

            override fun onStart() {
                downloadDelivery.postStart()
            }

            override fun onError(code: Int, message: String?) {
                downloadDelivery.postError("download error: $code, $message")
            }

            override fun onNext(t: ResponseBody) {
                // Falls back to a name derived from the URL when the request supplies none.
                val fileName = downloadRequest.fileName
                    ?: DownloadFileUtils.generateFileNameFromUrl(downloadRequest.downloadUrl)
                DownloadFileUtils.writeFileToDisk(t, fileName, downloadDirectory, downloadDelivery)
            }
        }
        // subscribeOn and unsubscribeOn keep the request and its disposal on io. observeOn(io)
        // makes onNext, and so the disk write, run off the main thread.
        mDMService.downloadFile(downloadRequest.downloadUrl)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()) //请在io线程做写操作
            .subscribe(downloadCall)
        // The observer doubles as the cancel handle: cancel disposes the Disposable it stored in
        // onSubscribe.
        return downloadCall
    }

}
