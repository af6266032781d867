/*
 * Provides an app-wide event bus: post sends non-null events into one shared subject, and
 * subscribe attaches a handler for one event class under a lifecycle key. Each subscription's
 * disposable is stored in a list under that key, so unregister can dispose all of that key's
 * subscriptions at once. Handlers run on the Android main thread, and an event posted while no
 * matching subscriber exists is never delivered later. Failures are caught and printed only in
 * debug mode.
 */
package com.qt.common.bus

import android.annotation.SuppressLint
import com.qt.common.CommonManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("CheckResult")
object RxBus {

    private val mBusSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Keys are compared by equals and hashCode; each subscribe call adds one CompositeDisposable
     * that holds a single subscription.
     */
    private val sSubscriptionsMap: ConcurrentHashMap<Any?, MutableList<CompositeDisposable>> =
        ConcurrentHashMap()

    fun unregister(lifecycle: Any?) {
        lifecycle?.run {
            try {
                // Removing the entry first means a later subscribe with the same key starts a new
                // list.
                val subscriptions = sSubscriptionsMap.remove(this)
                if (subscriptions != null && subscriptions.size > 0) {
                    val it = subscriptions.iterator()
                    while (it.hasNext()) {
                        it.next()?.run {
                            this.dispose()
                        }
                    }
                }
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun post(event: Any?) {
        event?.run {
            try {
                mBusSubject.onNext(this)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun <T> subscribe(lifecycle: Any?, eventClass: Class<T>, action: Consumer<T>) {
        lifecycle?.run {
            try {
                // ofType passes every event that is an instance of eventClass, so a handler for a
                // parent class also receives subclass events.
                val disposable: Disposable = mBusSubject
                        .ofType(eventClass)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(action)
                val compositeDisposable = CompositeDisposable(disposable)
                var disposables = sSubscriptionsMap[lifecycle]
                if (disposables == null) {
                    disposables = mutableListOf()
                }
                disposables.add(compositeDisposable)
                sSubscriptionsMap[lifecycle] = disposables
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }
}
