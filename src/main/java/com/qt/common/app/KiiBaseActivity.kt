/*
 * Base activity that fixes the order of setup and teardown and gives subclasses a main-thread
 * Handler. onCreate records the start time and pushes onto ActivityStackManager. It then calls the
 * hooks for arguments, content view, status bar, views and events, and posts performDataRequest.
 * Unless CommonManager says font size follows the system, getResources resets the font scale each
 * time it is read. onDestroy unregisters from RxBus, calls onUnregisterEvents, pops the stack and
 * clears pending handler work before doThingsWhenDestroy.
 */
package com.qt.common.app

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.qt.common.CommonManager
import com.qt.common.app.manager.ActivityStackManager
import com.qt.common.bus.RxBus
import com.qt.common.utils.RxLifecycleUtils
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.lang.ref.SoftReference

abstract class KiiBaseActivity : AppCompatActivity() {

    private val mHandler: KiiHandler = KiiHandler(this)
    /**
     * Set at the start of onCreate. Before that it is 0, so getRunTime would return the current
     * wall-clock time in milliseconds.
     */
    private var mStartTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartTime = System.currentTimeMillis()

        // 页面堆栈管理
        ActivityStackManager.push(this)
        // 传递进入的参数
        onHandleArguments(intent?.extras)
        // 设置内容试图
        setContentView(provideContentView())
        // 判断字体大小
        refreshResources()
        // 配置状态栏
        onConfigStatusBar()
        // 控件初始化
        onViewInitialized()
        // 注册事件
        onRegisterEvents()
        // 网络请求
        postRunnable(Runnable {
            // Posting rather than calling directly runs the request on a later main-loop pass,
            // after onCreate has returned and the views are set up.
            performDataRequest()
        })
    }

    protected abstract fun provideContentView(): Int

    protected open fun performDataRequest() {

    }

    protected open fun onHandleArguments(bundle: Bundle?) {

    }

    protected abstract fun onViewInitialized()

    @CallSuper
    protected open fun onRegisterEvents() {

    }

    @CallSuper
    protected open fun onUnregisterEvents() {

    }

    // 字体大小要随着系统变化，需要这里进行处理
    private fun refreshResources() {
        // 这里仅仅是一个获取Resources的方法而已，
        // 目的不是得到一个已经打开的资源，当我获取这个资源的时候，
        // 系统会对这个资源进行校准，其实里面正常情况下什么都不会发生，
        // 唯独本项目中需要处理字体大小问题，内部会根据配置判断是否要恢复
        // 到系统默认的字体大小.
        resources
    }

    /**
     * Does nothing unless a subclass returns a view from provideStatusBarView. Errors from
     * ImmersionBar are swallowed and printed only in debug mode.
     */
    protected open fun onConfigStatusBar() {
        val statusBarView = provideStatusBarView() ?: return
        try {
            ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(isStatusBarDarkMode())
                .keyboardEnable(false)
                .statusBarView(statusBarView)
                .init()
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    @CallSuper
    protected open fun provideStatusBarView(): View? {
        return null
    }

    @CallSuper
    protected open fun isStatusBarDarkMode(): Boolean {
        return false
    }

    protected fun getRunTime(): Long {
        return System.currentTimeMillis() - mStartTime
    }

    protected fun <T> bindLifecycle(): AutoDisposeConverter<T> {
        return RxLifecycleUtils.bindLifecycle(this)
    }

    protected fun provideLifecycleProvider(): AndroidLifecycleScopeProvider {
        return AndroidLifecycleScopeProvider.from(this)
    }

    protected open fun handleMessage(msg: Message?) {
        // 空的实现，子类根据需求进行实现
    }

    /**
     * A delay of 0 or less sends at once, and data may be null. The message reaches handleMessage
     * on the main thread only while the soft reference to this activity still holds.
     */
    fun sendMessage(what: Int, delayTime: Long = 0, data: Bundle? = null) {
        val msg = Message.obtain()
        msg.what = what
        msg.data = data
        if (delayTime > 0) {
            mHandler.sendMessageDelayed(msg, delayTime)
        } else {
            mHandler.sendMessage(msg)
        }
    }

    fun removeMessage(what: Int) {
        mHandler.removeMessages(what)
    }

    /**
     * A null runnable is ignored, and the delay works as in sendMessage.
     */
    fun postRunnable(runnable: Runnable?, delayTime: Long = 0) {
        runnable?.let {
            if (delayTime > 0) {
                mHandler.postDelayed(it, delayTime)
            } else {
                mHandler.post(it)
            }
        }
    }

    fun removeCallbacks(runnable: Runnable?) {
        runnable?.let {
            mHandler.removeCallbacks(it)
        }
    }

    fun removeAllCallbacksAndMessages() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reading resources here runs the font-scale reset in getResources before the base class
     * applies the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // 字体不跟随系统时, 重新校准资源的字体大小
        if (!CommonManager.isFontAutoSystem() && newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Example: with the system font at 1.3, fontScale is 1.3, so a default Configuration with
     * fontScale 1.0 is applied through updateConfiguration. Later reads then see 1.0 and skip the
     * update. Returns null only when super does.
     */
    override fun getResources(): Resources? {
        if (CommonManager.isFontAutoSystem()) {
            return super.getResources()
        }
        val sysFontConfig: Configuration
        val resources = super.getResources()
        if(resources != null) {
            if(resources.configuration == null
                || resources.configuration.fontScale != 1f) {
                sysFontConfig = Configuration()
                sysFontConfig.setToDefaults()
                resources.updateConfiguration(sysFontConfig, resources.displayMetrics)
            }
            return resources
        }
        return null
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // 取消所有的观察者和订阅者
        RxBus.unregister(this)
        // 取消事件的注册
        onUnregisterEvents()
        // 页面堆栈管理
        ActivityStackManager.pop(this)
        // 移除Handler的所有回调和消息
        removeAllCallbacksAndMessages()
        // Subclass cleanup runs last, after the base has unregistered events, left the stack and
        // dropped all queued runnables and messages.
        doThingsWhenDestroy()
    }

    protected open fun doThingsWhenDestroy() {
        // 空的实现，子类根据需求进行实现
    }

    // 为了避免出现内存泄露引用，这里采用静态的Handler，防御性编程
    private class KiiHandler(activity: KiiBaseActivity) : Handler(Looper.getMainLooper()) {

        /**
         * A soft reference lets the activity be collected. Once it is cleared, incoming messages
         * are dropped.
         */
        private val mInstance: SoftReference<KiiBaseActivity> =
            SoftReference(activity)

        override fun handleMessage(msg: Message) {
            mInstance.get()?.handleMessage(msg)
        }

    }

}
