/*
 * Drops any click that comes less than MULTI_CLICK_INTERVAL (1000 ms) after the last accepted
 * click, and passes only accepted clicks on to onMultiClick.
 */
package com.elvedex.qt.qtcommon.assitant

import android.view.View

/**
 * used to avoid too quick onClick operation.
 */
abstract class OnMultiClickListener : View.OnClickListener {

    private companion object {
        private const val MULTI_CLICK_INTERVAL = 1000L
    }

    private var mLastClickTime: Long = 0

    final override fun onClick(v: View?) {
        val curClick = System.currentTimeMillis()
        // A rejected click leaves mLastClickTime unchanged, so after an accepted click at 5000, a
        // click at 5600 is dropped and one at 6000 is accepted.
        if ((curClick - mLastClickTime) < MULTI_CLICK_INTERVAL) return
        mLastClickTime = curClick
        onMultiClick(v)
    }

    abstract fun onMultiClick(v: View?)
}
