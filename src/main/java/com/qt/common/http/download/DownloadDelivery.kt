/*
 * Forwards download events to the listener by posting each callback through the handler, so
 * listener methods run on that handler's thread. A null handler or listener silently drops the
 * event.
 */
package com.qt.common.http.download

import android.os.Handler
import java.io.File

/**
 * Function : 文件下载 - 传递器
 */
class DownloadDelivery(private val handler: Handler?, private val listener: DownloadListener?) {

    private var lastPostProgressTime: Long = 0

    private companion object {
        /***
         * 更新 progress 的频率
         */
        private const val LIMIT_SEND_SPACE: Long = 100
    }

    fun postStart() {
        handler?.post {
            listener?.onStart()
        }
    }

    fun postProgress(downloadSize: Long, totalSize: Long) {
        val currentTime = System.currentTimeMillis()
        // Progress is limited to one post per 100 ms. The timestamp starts at 0, so the first call
        // always posts. An update arriving within 100 ms of the last one is dropped, not delayed.
        if (currentTime - lastPostProgressTime >= LIMIT_SEND_SPACE) {
            handler?.post {
                listener?.onProgress(downloadSize, totalSize)
            }
            lastPostProgressTime = currentTime
        }
    }

    fun postComplete(downloadFile: File) {
        handler?.post {
            listener?.onComplete(downloadFile)
        }
    }

    fun postError(errorMessage: String?) {
        handler?.post {
            listener?.onError(errorMessage)
        }
    }
}
