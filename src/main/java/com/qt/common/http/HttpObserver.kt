/*
 * Base RxJava observer for HTTP calls that keeps its Disposable for cancelling and reduces any
 * error to a code and a message. Subclasses override onStart, onNext and onError(code, message);
 * the Throwable form of onError is final.
 */
package com.qt.common.http

import com.qt.common.CommonManager
import com.qt.common.http.exception.BaseHttpException
import com.qt.common.http.exception.UnknownException
import com.qt.common.log.Trace

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Title: 请求响应
 */
abstract class HttpObserver<T> : Observer<T>, HttpCancelable {

    private var disposable: Disposable? = null

    open fun onStart() {}

    override fun onSubscribe(d: Disposable) {
        // Stored before onStart runs, so a cancel issued from onStart can already dispose the
        // call.
        this.disposable = d
        onStart()
    }

    override fun onComplete() {

    }

    final override fun onError(e: Throwable) {
        // Any other Throwable is wrapped in UnknownException, which keeps only its message.
        val baseHttpError = if (e !is BaseHttpException) {
            UnknownException(e.message)
        } else {
            e
        }
        if (CommonManager.isDebugMode) {
            e.printStackTrace()
        }
        onError(baseHttpError.code, baseHttpError.message)
    }

    open fun onError(code: Int, message: String?) {
        Trace.e("HTTP ERROR $code, $message")
    }

    /**
     * 是否已调用cancel
     */
    override fun isCanceled(): Boolean =
        if (disposable != null) {
            disposable!!.isDisposed
        } else {
            false
        }

    /**
     * Does nothing before onSubscribe or after disposal, so repeated calls have no further effect.
     */
    override fun cancel() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

}
