/*
 * File helpers over java.io.File. delete keeps going after one entry fails and returns false if
 * anything remains. rename returns renameTo's result instead of throwing. File names for download
 * URLs come from DownloadFileUtils.
 */
package com.qt.common.utils

import com.qt.common.http.download.DownloadFileUtils
import java.io.File

object FileUtils {

    /**
     * True when the file (or directory, with its content) is gone afterwards.
     */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    /**
     * Renames within the same directory.
     */
    @JvmStatic
    fun rename(file: File, newName: String): Boolean = file.renameTo(File(file.parentFile, newName))

    @JvmStatic
    fun getFileNameFromUrl(url: String?): String = DownloadFileUtils.generateFileNameFromUrl(url)
}
