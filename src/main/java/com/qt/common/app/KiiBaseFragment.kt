/*
 * Base fragment that inflates its layout once, reuses that root view when the view is recreated,
 * and calls subclass hooks from the lifecycle. onCreate passes the arguments to onHandleArguments.
 * onCreateView inflates the root or detaches the cached one, then calls onRegisterEvents.
 * onViewCreated styles the status bar, runs onViewInitialized only for a new root, and checks lazy
 * loading. Lazy loading and onVisibleToUser are posted through a main-looper handler that holds
 * the fragment by SoftReference; the same handler backs sendMessage and postRunnable and is
 * cleared in onDestroy. onDestroyView unregisters the fragment from RxBus and calls
 * onUnregisterEvents.
 */
package com.qt.common.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.qt.common.CommonManager
import com.qt.common.bus.RxBus
import com.qt.common.utils.RxLifecycleUtils
import com.qt.common.utils.ViewUtils
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.lang.ref.SoftReference

/**
 * Fragment基类
 */
abstract class KiiBaseFragment : Fragment() {

    /**
     * Fragment的根布局对象;
     */
    private var mFragmentRootView: View? = null

    /**
     * Fragment的根布局是否被初始化的标记对象;
     */
    protected var mRootViewInitialized = false

    /**
     * Fragment的懒加载方法是否已被执行的标记对象;
     */
    private var mLazyDataPerformed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, and arguments may be null if none were set.
        onHandleArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mFragmentRootView == null) {
            mFragmentRootView = inflater.inflate(provideContentView(), container, false)
            // 该方法可能会执行多次，因此还需要对 onViewInitialized()
            // 的调用加上标记限制;
            mRootViewInitialized = false
        } else {
            // The root is reused after onDestroyView so its views and state survive a back-stack
            // return. Android lets a view have only one parent, so the cached view goes through
            // ViewUtils.removeViewFromParent before it is returned.
            ViewUtils.removeViewFromParent(mFragmentRootView)
        }
        // Runs on every view creation, paired with onUnregisterEvents in onDestroyView.
        onRegisterEvents()
        return mFragmentRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onConfigStatusBar()
        // The flag is reset only when a new root is inflated, so a reused root is not set up
        // again.
        if (!mRootViewInitialized) {
            mRootViewInitialized = true
            onViewInitialized(view)
        }
        dealWithLazyDataLoad()
    }

    /**
     * Final so subclasses cannot skip the lazy-load check. If this runs before the view exists,
     * mRootViewInitialized is false and nothing happens until onViewCreated checks again.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dealWithLazyDataLoad()
    }

    /**
     * Example: a page built off-screen has userVisibleHint false, so onViewCreated posts nothing.
     * When setUserVisibleHint(true) arrives, performDataRequest and onVisibleToUser are posted;
     * later visible hints post only onVisibleToUser. A fragment whose hint stays at its default of
     * true gets both right after onViewCreated.
     */
    private fun dealWithLazyDataLoad() {
        // 根布局已初始化且对用户可见时，只执行一次懒加载数据请求;
        if (!mLazyDataPerformed && userVisibleHint && mRootViewInitialized) {
            mLazyDataPerformed = true
            // Posting makes the request run after the current lifecycle callback returns, on the
            // main thread.
            postRunnable({ performDataRequest() })
        }

        // 根布局已初始化且对用户可见时，每次都回调 onVisibleToUser();
        if (userVisibleHint && mRootViewInitialized) {
            postRunnable({ onVisibleToUser() })
        }
    }

    /**
     * 配置状态栏；
     */
    private fun onConfigStatusBar() {
        // Styling happens only when a subclass returns a placeholder view, and again on every
        // onViewCreated. Any ImmersionBar error is swallowed and printed only in debug mode.
        val targetView: View? = provideStatusBarView()
        if (targetView != null) {
            try {
                ImmersionBar.with(this)
                    .navigationBarEnable(false) // <1> 不启用导航栏适配；
                    .statusBarDarkFont(isStatusBarDarkMode()) // <2> 状态栏字体颜色；
                    .keyboardEnable(false) // 这里用不到软键盘，不设置键盘适配了，可以减少计算量和判断；
                    .statusBarView(targetView)
                    .init()
            } catch (e: Throwable) {
                if (CommonManager.isDebugMode) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected open fun onHandleArguments(arguments: Bundle?) {

    }

    /**
     * 提供根布局的资源id;
     */
    protected abstract fun provideContentView(): Int

    protected open fun onRegisterEvents() {

    }

    /**
     * 根布局首次初始化时回调;
     */
    protected abstract fun onViewInitialized(view: View)

    /**
     * 是状态栏深色模式；
     *
     *  `true` - 深色模式；
     *  `false` - 浅色模式；
     */
    protected open fun isStatusBarDarkMode(): Boolean {
        return false
    }

    /**
     * 提供状态栏占位View；
     */
    protected open fun provideStatusBarView(): View? {
        return null
    }

    /**
     * 执行数据请求 - 获取数据源;
     */
    protected open fun performDataRequest() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 注销EventBus事件接收器;
        RxBus.unregister(this)

        // 注销其他事件接收器;
        onUnregisterEvents()
    }

    protected open fun onUnregisterEvents() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除Handler相关消息;
        removeAllCallbacksAndMessages()

        // 其他资源释放;
        doThingsWhenDestroy()
    }

    protected open fun doThingsWhenDestroy() {

    }

    //<editor-fold desc="Fragment是否可见的回调">

    /**
     * 根布局已初始化且当前Fragment对用户可见时回调;
     */
    protected open fun onVisibleToUser() {

    }
    //</editor-fold>

    //<editor-fold desc="Handler消息机制">

    /**
     * [Handler]对象;
     */
    private val mHandler = KiiHandler(this)

    /**
     * Bound to the main looper, so messages and runnables run on the UI thread whatever thread
     * queues them. The SoftReference keeps queued messages from holding the fragment strongly; if
     * it was cleared, the message is dropped.
     */
    private class KiiHandler : Handler {

        private val mInstance: SoftReference<KiiBaseFragment>

        internal constructor(baseActivity: KiiBaseFragment) : super(Looper.getMainLooper()) {
            mInstance = SoftReference<KiiBaseFragment>(baseActivity)
        }

        override fun handleMessage(msg: Message) {
            val baseActivity = mInstance.get()
            baseActivity?.handleMessage(msg);
        }
    }

    protected open fun handleMessage(msg: Message) {

    }

    /**
     * A delay of zero or less sends at once; what is the key that removeMessage matches.
     */
    fun sendMessage(what: Int, delayTime: Long = 0, bundle: Bundle? = null) {
        val msg: Message = Message.obtain()
        msg.what = what
        msg.setData(bundle)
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
     * A null runnable is ignored; the delay rule is the same as in sendMessage.
     */
    fun postRunnable(runnable: Runnable?, delayTime: Long = 0) {
        if (runnable != null) {
            if (delayTime > 0) {
                mHandler.postDelayed(runnable, delayTime)
            } else {
                mHandler.post(runnable);
            }
        }
    }

    fun removeCallbacks(runnable: Runnable?) {
        if (runnable != null) {
            mHandler.removeCallbacks(runnable)
        }
    }

    fun removeAllCallbacksAndMessages() {
        // 移除所有的 Callback 和 Message;
        mHandler.removeCallbacksAndMessages(null)
    }
    //</editor-fold>



    //<editor-fold desc="生命周期感知的AutoDispose支持">
    /**
     * 提供与当前Fragment生命周期绑定的AutoDispose作用域;
     */
    protected fun provideLifecycleProvider(): AndroidLifecycleScopeProvider {
        return AndroidLifecycleScopeProvider.from(this@KiiBaseFragment)
    }

    /**
     * 绑定对应的生命周期对象，发送数据的流程将跟随其生命周期而调整；
     */
    protected fun <T> bindLifecycle(): AutoDisposeConverter<T> {
        return RxLifecycleUtils.bindLifecycle(this@KiiBaseFragment)
    }


    //</editor-fold>
    companion object {

        /**
         * 是否显示返回键的参数key;
         */
        const val FRAG_SHOW_BACK = "params_frag_show_back"
    }


}
