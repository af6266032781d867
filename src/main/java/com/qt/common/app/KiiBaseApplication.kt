/*
 * Base Application that sets up the common library once per process. onCreate registers itself
 * with CommonManager, gives WebView a per-process data directory, then branches. The main process
 * initializes CommonManager from a Bundle of subclass settings, sets HTTP host secrets and base
 * URL, and starts the server-time request. It also installs RxJava and AutoDispose error handlers
 * and a global fix, then calls onCreateOnMainProcess. Any other process only calls
 * onCreateOnMultiProcess. Low-memory and trim callbacks are forwarded to CommonManager.
 */
package com.qt.common.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.qt.common.CommonManager
import com.qt.common.app.bugfix.GlobalBugFixHelper
import com.qt.common.http.HttpConstants
import com.qt.common.http.security.HostSecretManager
import com.qt.common.http.servertime.ServerTimeManager
import com.qt.common.log.Trace
import com.qt.common.utils.SystemUtils
import com.uber.autodispose.AutoDisposePlugins
import com.uber.autodispose.OutsideScopeException
import io.reactivex.plugins.RxJavaPlugins

abstract class KiiBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must come first, because CommonManager derives its base context from this Application.
        CommonManager.initApplication(this)
        // 设置WebView的数据目录
        initWebViewDataDirectory(this)
        if (SystemUtils.isMainProcessSatisfied(this)) {
            initializeBasicLibraries()
            onCreateOnMainProcess()
        } else {
            onCreateOnMultiProcess()
        }
    }

    /**
     * Read only in the main process, where it is passed to CommonManager.initialize.
     */
    protected abstract fun isDebugMode(): Boolean

    protected abstract fun provideHostSecretMap(): Map<String, String?>

    protected abstract fun provideHttpBaseUrl(): String

    /**
     * 主进程创建时回调
     */
    protected abstract fun onCreateOnMainProcess()

    /**
     * 非主进程创建时回调
     */
    protected abstract fun onCreateOnMultiProcess()

    /**
     * 字体大小是否跟随系统变化。 默认为false
     */
    protected open fun isFontSizeChangedWithSystem(): Boolean {
        return false
    }

    private fun initializeBasicLibraries() {
        // 初始化CommonAPI
        val bundle = Bundle()
        // The keys are the ARGS_ constants that CommonManager.initialize reads, and the tag is the
        // fixed LOGGER_TAG below.
        bundle.putString(CommonManager.ARGS_LOGGER_TAG, LOGGER_TAG)
        bundle.putBoolean(CommonManager.ARGS_DEBUG_MODE, isDebugMode())
        bundle.putBoolean(CommonManager.ARGS_FONT_AUTO_MODE, isFontSizeChangedWithSystem())
        CommonManager.initialize(this, bundle)

        // 全局初始化Http Host秘钥
        HostSecretManager.initHostSecret(provideHostSecretMap())
        // 设置HOST BaseUrl
        HttpConstants.baseUrl = provideHttpBaseUrl()
        // 请求后台服务器时间
        ServerTimeManager.startRequestServerTime()

        // 修复RxJava2/RxAndroid1的未捕获异常
        repairRxJavaUncaughtException()
        // 修复系统全局已知Bug
        repairGlobalBugExceptions()
    }

    private fun initWebViewDataDirectory(context: Context?) {
        if (context == null) {
            return
        }
        try {
            // Android P 及以上, 非主进程的WebView使用独立的数据目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = SystemUtils.getProcessName(context);
                val packageName = SystemUtils.getPackageName(context);
                // Example: a process named as the package plus a suffix such as ":web" differs
                // from the package name, so its WebView data goes to a separate directory. The
                // main process, whose name equals the package, keeps the default. The suffix must
                // be set before any WebView is created in the process, which is why this runs at
                // the start of onCreate.
                if (!processName.isNullOrEmpty() && processName != packageName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Throwable) {
            if (CommonManager.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    private fun repairRxJavaUncaughtException() {
        // RxJava和AutoDispose中无法传递的异常统一在这里记录,
        // 防止引起APP的Crash
        RxJavaPlugins.setErrorHandler { t: Throwable ->
            Trace.e("RxJava uncaught exception", t)
        }
        // Without these handlers, RxJava would rethrow errors it cannot deliver and AutoDispose
        // would throw out-of-scope errors; here both are only logged through Trace.e.
        AutoDisposePlugins.setOutsideScopeHandler { t: OutsideScopeException ->
            Trace.e("AutoDispose uncaught exception", t)
        }
    }

    private fun repairGlobalBugExceptions() {
        GlobalBugFixHelper.fixAssetManagerTimeOut()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        CommonManager.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        CommonManager.onTrimMemory(level)
    }

    companion object {
        private const val LOGGER_TAG = "JB-CALENDAR"
    }

}
