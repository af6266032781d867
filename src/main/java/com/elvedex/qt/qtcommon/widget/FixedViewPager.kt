/*
 * Extends ViewPager so that any Throwable thrown while intercepting or handling touches is caught
 * and reported as an unconsumed event.
 */
package com.elvedex.qt.qtcommon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.qt.common.CommonManager

open class FixedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A failure here reports the event as not intercepted, so it can still reach child views;
        // the stack trace prints only in debug mode.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode) {
                e.printStackTrace()
            }

            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A failure here reports the event as unhandled.
        return try {
            super.onTouchEvent(ev)
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode) {
                e.printStackTrace()
            }

            false
        }
    }
}
