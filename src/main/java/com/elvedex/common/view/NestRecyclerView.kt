/*
 * Gives a nested child list the vertical drag once this RecyclerView can no longer scroll down,
 * and takes the drag back when the child reports it is at its top. dispatchTouchEvent compares
 * each event with a saved copy of the previous DOWN or MOVE event to get dx and dy. Upward finger
 * motion goes to dealWithSwipeUp, and mostly vertical downward motion goes to dealWithSwipeDown.
 * These flip mDispatchToChild and eventTargetSelf, which onInterceptTouchEvent reads to decide who
 * gets the touch. Nothing switches until setNestScrollChild has supplied a child.
 */
package com.elvedex.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView

import kotlin.math.abs

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NestRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Reference point for the next event's dx and dy; it is recycled and replaced on every DOWN or
     * MOVE, and cleared on any other action.
     */
    private var trackTouchEvent: MotionEvent? = null
    private var nestScrollChild: NestScrollChild? = null

    var logger: Logger = LoggerFactory.getLogger("NestRecyclerView")

    //是否交给子层处理事件
    private var mDispatchToChild = false

    fun dispatchToChild(): Boolean {
        return mDispatchToChild
    }

    fun setDispatchToChild(dispatchToChild: Boolean) {
        mDispatchToChild = dispatchToChild
    }

    /**
     * 上拉，交给子层处理
     * 当处理事件，分发事件给子view处理
     */
    private fun dealWithSwipeUp(): Boolean {
        logger.debug("dealWithSwipeUp")
        // canScrollVertically(1) is false once this list is at its bottom, and true is returned
        // only on the first switch, so the caller rewrites just one event.
        if (!canScrollVertically(1)) {
            if (!mDispatchToChild) {
                logger.debug("setDispatchToChild true")

                mDispatchToChild = true

                return true
            }
        }

        return false
    }


    /**
     * 是否是下拉处理事件，是则先拦截,自己处理
     */
    private var eventTargetSelf = false
    private fun dealWithSwipeDown(): Boolean {
        logger.debug("dealWithSwipeDown")
        // Both conditions are needed: the child is at its top and the child currently owns events,
        // for example a child at its top with the finger moving down 30 px.
        if (nestScrollChild?.isSpecificChildTouchTop() == true) {
            if (mDispatchToChild) {
                mDispatchToChild = false
                logger.debug("setDispatchToChild false")

                eventTargetSelf = true    //自己拦截

                return true
            }
        }
        return false
    }


    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (eventTargetSelf) {
            eventTargetSelf = false
            logger.debug("onInterceptTouchEvent true")
            true
        } else if (mDispatchToChild) {
            logger.debug("onInterceptTouchEvent false")
            false
        } else {
            logger.debug("onInterceptTouchEvent default")
            super.onInterceptTouchEvent(e)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }
        var dx = 0f
        var dy = 0f
        var dealedWithSwipeUp = false
        // Example: saved y=500 and current y=470 give dy=-30, an upward finger move, so
        // dealWithSwipeUp runs.
        trackTouchEvent?.also {
            dx = ev.x - it.x
            dy = ev.y - it.y


            nestScrollChild?.also {
                if (abs(dy) > 0f) {
                    if (dy > 0) { //手指向下滑动
                        var swipeUpDownTemp = dy
                        var swipeUpDownExpect = dx
                        // Only a downward move that is more vertical than horizontal counts; dx=40
                        // with dy=20 is ignored.
                        if (abs(swipeUpDownTemp) > abs(swipeUpDownExpect)) {
                            dealedWithSwipeUp = dealWithSwipeDown()
                        }
                    } else {
                        dealedWithSwipeUp = dealWithSwipeUp()

                    }
                }
            }
        }
        // The saved copy is updated after the deltas are computed, so each delta is measured from
        // the previous event, not from the gesture start.
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                trackTouchEvent?.recycle()
                trackTouchEvent = MotionEvent.obtain(ev)
            }
            else -> {
                trackTouchEvent?.recycle()
                trackTouchEvent = null
            }
        }

        //重要，拦截事件后，避免子view滑动，需要更改enent的状态
        if (dealedWithSwipeUp) {
            // After a switch, the event is handed on as ACTION_DOWN, so RecyclerView and its
            // children treat this point as the start of a new gesture.
            ev.action = MotionEvent.ACTION_DOWN
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * The argument must be a ChildRecyclerView instance, because the cast registers this list on
     * it through setPrent.
     */
    fun setNestScrollChild(nestScrollChild: NestScrollChild?) {
        this.nestScrollChild = nestScrollChild
        (nestScrollChild as ChildRecyclerView).setPrent(this)
    }

    interface NestScrollChild {
        fun isSpecificChildTouchTop(): Boolean   //子元素是否滑动到顶部
    }
}
