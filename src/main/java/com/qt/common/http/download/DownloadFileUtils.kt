/*
 * Streams a download response body to disk. It writes into a temporary file beside the target,
 * reports progress through DownloadDelivery, then renames the temporary file to the target name
 * and reports completion. Any exception is caught and results in a single posted error. Also
 * derives a file name from the last path segment of a URL.
 */
package com.qt.common.http.download

import com.qt.common.CommonManager
import com.qt.common.utils.FileUtils
import java.io.File
import java.io.RandomAccessFile
import okhttp3.ResponseBody

/**
 * Function : 文件下载 - 写入磁盘工具
 */
object DownloadFileUtils {
    private const val BUFFER_SIZE = 8192 // 8k ~

    fun writeFileToDisk(responseBody: ResponseBody?,
                        fileName: String?,
                        parentDirectory: File?,
                        downloadDelivery: DownloadDelivery?) {
        // With no body, name or directory there is nothing to write, so the error is reported and
        // no file is touched.
        if (responseBody == null || fileName == null || parentDirectory == null) {
            downloadDelivery?.postError("Empty responseBody or storeFile!!")
            return
        }

        // Set only after every step, including postComplete, has finished; any exception leaves it
        // null, which triggers the single error post below.
        var succeed: Unit? = null
        try {
            //目标路径
            val storeFile = File(parentDirectory, fileName)
            // Any existing file of the target name is removed before writing begins.
            FileUtils.delete(storeFile)
            ensureFileParentExist(storeFile)

            //临时路径
            val tmpFile = File.createTempFile("tmp" + storeFile.name, null, storeFile.parentFile)
            // OkHttp gives -1 when the length is unknown; that value is passed to progress
            // listeners unchanged.
            val totalSize = responseBody.contentLength()
            var downloadSize: Long = 0
            val data = ByteArray(BUFFER_SIZE)
            // Mode "rwd" makes each write of file content go synchronously to the storage device.
            val writer = RandomAccessFile(tmpFile, "rwd")
            try {
                while (true) {
                    //写到临时文件
                    val read = responseBody.byteStream().read(data)
                    if (read == -1) {
                        break
                    }
                    writer.write(data, 0, read)
                    downloadSize += read
                    downloadDelivery?.postProgress(downloadSize, totalSize)
                }
            } catch (e: Throwable) {
                writer.close()
                FileUtils.delete(tmpFile)
                throw e
            }
            writer.close()

            //把临时文件重命名为目标文件
            FileUtils.rename(tmpFile, storeFile.name)
            //删除临时文件
            FileUtils.delete(tmpFile)
            downloadDelivery?.postComplete(storeFile)
            succeed = Unit
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
        if (succeed == null) {
            downloadDelivery?.postError("Save file error!!")
        }
    }

    private fun ensureFileParentExist(file: File) {
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }

    fun generateFileNameFromUrl(url: String?): String {
        if (url == null || url.isEmpty()) {
            return System.currentTimeMillis().toString() + ""
        }
        return try {
            val cutIndex = url.lastIndexOf("/") + 1
            url.substring(cutIndex)
        } catch (e: Exception) {
            System.currentTimeMillis().toString() + ""
        }
    }
}
