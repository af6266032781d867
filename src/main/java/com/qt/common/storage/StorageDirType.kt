/*
 * Names three storage directory kinds: download, update and cache.
 */
package com.qt.common.storage

enum class StorageDirType {
    DOWNLOAD,
    UPDATE,
    CACHE
}
