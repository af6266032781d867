/*
 * Resolves app cache and storage directories from an optional Context, returning null whenever the
 * context is null. The cache lookup and the named storage lookup prefer external locations and
 * fall back to internal ones when the external call returns null. The update and download helpers
 * pass fixed subdirectory names to the named lookup.
 */
package com.qt.common.storage

import android.content.Context
import java.io.File

object StorageManger {

    private const val STORAGE_APP_DOWNLOAD_DIR_NAME = "download"
    private const val STORAGE_APP_UPDATE_DIR_NAME = "update"

    @JvmStatic
    fun getAppCacheDirectory(context: Context?, autoChoose: Boolean = true): File? {
        return if (autoChoose) {
            // With autoChoose, the external cache is used when available; false forces the
            // internal cache directory.
            context?.externalCacheDir ?: context?.cacheDir
        } else {
            context?.cacheDir
        }
    }

    @JvmStatic
    fun getAppStorageDirectory(context: Context?): File? {
        return context?.getExternalFilesDir(null)
    }
    @JvmStatic
    fun getAppStorageDirectory(context: Context?, directoryName: String?): File? {
        // getDir prefixes the name with "app_" and creates the directory if needed.
        return context?.getExternalFilesDir(directoryName) ?: context?.getDir(directoryName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getAppUpdateStorageDirectory(context: Context?): File? {
        return getAppStorageDirectory(context, STORAGE_APP_UPDATE_DIR_NAME)
    }

    @JvmStatic
    fun getAppDownloadStorageDirectory(context: Context?): File? {
        return getAppStorageDirectory(context, STORAGE_APP_DOWNLOAD_DIR_NAME)
    }


}
