/*
 * Lets a caller cancel an HTTP request and ask whether it has been cancelled.
 */
package com.qt.common.http

/**
 * Title: 取消接口
 */
interface HttpCancelable {
    fun cancel()
    fun isCanceled(): Boolean
}
