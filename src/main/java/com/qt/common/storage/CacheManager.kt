/*
 * Persists arbitrary objects in a single Paper book named by OBJECT_CACHE_DIR_NAME, and routes the
 * string helpers through the same object calls. initializeCache must run Paper.init before any
 * read or write. Every failure is swallowed and printed only in debug mode, so callers see either
 * a missing value or null.
 */
package com.qt.common.storage

import android.content.Context
import com.qt.common.CommonManager
import io.paperdb.Book
import io.paperdb.Paper

object CacheManager {

    private const val OBJECT_CACHE_DIR_NAME = "paper_db_objects"

    fun initializeCache(context: Context) {
        Paper.init(context)
    }

    private fun getPaperBook(name: String): Book {
        return Paper.book(name)
    }

    @JvmStatic
    fun saveObject(key: String, `object`: Any?) {
        try {
            // Saving null deletes the key, so a later getObject returns its default.
            if (`object` != null) {
                getPaperBook(OBJECT_CACHE_DIR_NAME).write(key, `object`)
            } else {
                getPaperBook(OBJECT_CACHE_DIR_NAME).delete(key)
            }
        } catch (e : Throwable) {
            if (CommonManager.isDebugMode()) e.printStackTrace()
        }
    }

    @JvmStatic
    fun <T> getObject(key: String): T? {
        return getObject(key, null)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getObject(key: String, defaultValue: T?): T? {
        // A key that is absent yields defaultValue, but a read that throws yields null rather than
        // defaultValue.
        return try {
            getPaperBook(OBJECT_CACHE_DIR_NAME).read(key, defaultValue)
        } catch (e : Throwable) {
            if (CommonManager.isDebugMode()) e.printStackTrace()
            // a value that cannot be read is dropped from the cache
            try {
                getPaperBook(OBJECT_CACHE_DIR_NAME).delete(key)
            } catch (e : Throwable) {
                if (CommonManager.isDebugMode()) e.printStackTrace()
            }
            null
        }
    }

    @JvmStatic
    fun saveString(key: String, value: String?){
        saveObject(key, value)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String? = null): String? {
        return getObject(key, defaultValue)
    }

}
