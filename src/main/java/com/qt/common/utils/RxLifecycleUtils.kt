/*
 * Wraps AutoDispose so that an Rx stream bound to a LifecycleOwner is disposed automatically at
 * the lifecycle event that matches where it was subscribed.
 */
package com.qt.common.utils

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

object RxLifecycleUtils {


    fun <T> bindLifecycle(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))
    }

}
