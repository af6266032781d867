/*
 * Drops clicks that arrive less than one second after the last accepted click and forwards the
 * rest to onMultiClick; dropped clicks do not extend the window.
 */
package com.elvedex.video.widget

import android.view.View

abstract class OnMultiClickListener : View.OnClickListener {

    companion object {
        private const val MULTI_CLICK_INTERVAL: Long = 1000
    }

    private var mLastClickTime: Long = 0

    final override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mLastClickTime < MULTI_CLICK_INTERVAL) {
            return
        }

        mLastClickTime = currentTimeMillis
        onMultiClick(v)
    }

    abstract fun onMultiClick(v: View?)
}
