/*
 * Keeps one process-wide stack of KiiBaseActivity instances, with the newest entry on top as the
 * current page. push and pop only change the stack. The finish variants remove an activity and
 * then close it, while back and finishAll keep finishing the top entry until they stop. Callers
 * should push each activity when it opens and pop it when it ends so that current() matches the
 * visible page. Errors are caught and printed only in debug mode.
 */
package com.qt.common.app.manager

import com.qt.common.CommonManager
import com.qt.common.app.KiiBaseActivity
import java.util.Stack

object ActivityStackManager {

    private val mActivityStack = Stack<KiiBaseActivity>()

    /**
     *  结束当前页面
     */
    @JvmStatic
    fun finish() {
        if (mActivityStack.isNotEmpty()) {
            finish(mActivityStack.lastElement())
        }
    }

    /**
     * 结束指定Activity
     */
    @JvmStatic
    fun finish(activity: KiiBaseActivity?) {
        activity?.run {
            try {
                // Removing before closing means current() already returns the next activity when
                // this returns; an activity that was never pushed is still closed.
                mActivityStack.remove(activity)
                this.finish()
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 结束指定Activity
     */
    @JvmStatic
    fun finish(clazz: Class<out KiiBaseActivity>?) {
        clazz?.run {
            try {
                if (mActivityStack.isNotEmpty()) {
                    val size = mActivityStack.size
                    // Scans from the oldest entry and matches the exact class only, so the lowest
                    // duplicate is finished; break stops the scan because finish shifts the
                    // indices.
                    for (i in 0 until size) {
                        val activity = mActivityStack[i]
                        if (activity?.javaClass == clazz) {
                            finish(activity)
                            break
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

    /**
     * 将指定Activity移除栈
     */
    @JvmStatic
    fun pop(activity: KiiBaseActivity?) {
        activity?.run {
            try {
                mActivityStack.remove(this)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 将指定Activity入栈
     */
    @JvmStatic
    fun push(activity: KiiBaseActivity?) {
        activity?.run {
            try {
                mActivityStack.add(this)
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 获取当前已展示的Activity
     */
    @JvmStatic
    fun current(): KiiBaseActivity? {
        return if (mActivityStack.isEmpty()) null else mActivityStack.lastElement()
    }

    /**
     * 退出栈内的KiiBaseActivity
     */
    @JvmStatic
    fun back(clazz: Class<out KiiBaseActivity>? = null) {
        clazz ?: run {
            //不传任何Activity.Class的时候，直接finish
            this.finish()
            return
        }
        // Finishes from the top down until the top is exactly clazz, which stays open; with stack
        // A,B,C and clazz A, C then B are finished. If clazz is absent, the stack empties and the
        // loop ends.
        while (true) {
            val activity = current()
            activity?.run {
                if (javaClass == clazz)//找到该Activity
                    return
                finish(this)
            }
            if (null == activity) return //已经到顶
        }
    }

    /**
     * 移除之前所有activity
     */
    @JvmStatic
    fun finishAll() {
        while (!mActivityStack.empty())
            finish(current())
    }

}
