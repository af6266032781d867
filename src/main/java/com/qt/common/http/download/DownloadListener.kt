/*
 * Only onComplete has no default body, so every implementer must provide it.
 */
package com.qt.common.http.download

import java.io.File

/**
 * Function : 文件下载 - 监听器
 */
interface DownloadListener {
    fun onStart() { }

    fun onProgress(downloadSize: Long, totalSize: Long) { }

    fun onComplete(downloadFile: File)

    // 描述失败时的信息
    fun onError(errorMessage: String?) { }
}
