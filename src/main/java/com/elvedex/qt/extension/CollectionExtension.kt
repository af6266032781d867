/*
 * Bounds-checked list access: any negative or past-the-end position returns null instead of
 * throwing.
 */
package com.elvedex.qt.extension

/**
 * 获取指定位置的Item
 */
fun <T> List<T>.getItem(position: Int): T? {
    return if (position >= 0 && position < size) this[position] else null
}
