/*
 * @Streaming returns the body unbuffered, and @Url lets each call supply its full download
 * address.
 */
package com.qt.common.http.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Function : 文件下载
 */
interface DownloadService {
    @Streaming
    @GET
    fun downloadFile(@Url url: String?): Observable<ResponseBody>
}
