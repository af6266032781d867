/*
 * Gathers device, app and process information and wraps a few system actions: system downloads,
 * the share chooser and the clipboard. The getters that take a Context return null, or 0 for the
 * version code, when the context is null. Most of them catch every Throwable and print it only in
 * debug mode. The main-process check tries the running-process list first and falls back to
 * reading /proc. A download request first scans DownloadManager's existing entries, so a URL that
 * is already queued or finished is not enqueued twice.
 */
package com.qt.common.utils

import android.app.ActivityManager
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.qt.common.CommonManager
import com.qt.common.http.download.DownloadFileUtils
import java.io.BufferedReader
import java.io.FileReader

/**
 * 系统工具类
 */
object SystemUtils {

    /**
     * Android 的 ID
     * @param context ApplicationContext 或 Activity Context
     * @return Android 的 ID
     */
    fun getAndroidId(context: Context?): String? {
        // Stays null for a null context or on any failure, so callers must handle null.
        var androidID: String? = null
        try {
            if (context != null) {
                androidID = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return androidID
    }

    /**
     * IMEI 号（国际移动设备身份码），唯一的设备ID
     * @param context ApplicationContext 或 Activity Context
     * @return IMEI 号（国际移动设备身份码），唯一的设备ID
     */
    fun getIMEI(context: Context?): String? {
        var deviceId: String? = null
        try {
            if (context != null) {
                val pm = context.packageManager
                // The IMEI is read only when READ_PHONE_STATE is granted to this package;
                // otherwise TelephonyManager is never called and the result stays null.
                if (pm?.checkPermission(android.Manifest.permission.READ_PHONE_STATE, context.packageName)
                    == PackageManager.PERMISSION_GRANTED) {
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.let {
                        // From O the value comes from getImei, and earlier from the deprecated
                        // getDeviceId. An exception from either call is caught and leaves null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            deviceId = it.imei
                        } else {
                            deviceId = it.deviceId
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return deviceId
    }

    /**
     * 获取手机的屏幕宽度，单位：px
     */
    fun getScreenWidth(): Int {
        // Uses system-level Resources, so no Context is needed; the same applies to the height and
        // density getters.
        val system = Resources.getSystem()
        return system.displayMetrics.widthPixels
    }

    /**
     * 获取手机的屏幕高度，单位：px
     */
    fun getScreenHeight(): Int {
        val system = Resources.getSystem()
        return system.displayMetrics.heightPixels
    }

    /**
     * 获取屏幕密度
     */
    fun getScreenDensity(): Float {
        val system = Resources.getSystem()
        // Density is the dp-to-px scale; for example, 2.0 means 1dp is drawn as 2px.
        return system.displayMetrics.density
    }

    /**
     * 获得App的包名
     *
     * @param context 上下文
     * @return 包名字符窜
     */
    fun getPackageName(context: Context?): String? {
        return context?.packageName
    }

    /**
     * 获得App的名字
     * @param context 上下文
     * @return apk名称
     */
    fun getAppName(context: Context?): String? {
        var apkName: String? = null
        try {
            if (context != null) {
                val pm = context.packageManager
                // Flags 0 is enough because only the base ApplicationInfo is needed to look up the
                // label. A missing package throws, which is caught and leaves null.
                val appInfo = pm?.getApplicationInfo(context.packageName, 0)
                apkName =
                    if (appInfo != null && pm != null) pm.getApplicationLabel(appInfo)?.toString() else null
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return apkName
    }

    /**
     * 获得App的版本名称（如：v1.0.0）
     * @param context 上下文
     * @return apk 版本名称（如：v1.0.0）
     */
    fun getVersionName(context: Context?): String? {
        var versionName: String? = null
        try {
            if (context != null) {
                val pm = context.packageManager
                val pi = pm?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                pi?.also {
                    // versionName is null when the manifest declares none, so null can come back
                    // even when the lookup succeeds.
                    versionName = it.versionName
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return versionName
    }

    /**
     * 获得App的版本号
     * @param context 上下文
     * @return apk 版本号
     */
    fun getVersionCode(context: Context?): Int {
        var versionCode: Int? = null
        try {
            if (context != null) {
                val pm = context.packageManager
                val pi = pm?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                if (pi != null) {
                    // Below P the int field is read. From P the long value is narrowed with
                    // toInt(), which keeps its low 32 bits, so any code below 2^31 is returned
                    // unchanged.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        @Suppress("DEPRECATION")
                        versionCode = pi.versionCode
                    } else {
                        versionCode = pi.longVersionCode.toInt()
                    }
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        // 0 covers a null context, missing package info and a caught failure alike.
        return versionCode ?: 0
    }

    /**
     * 获得手机的系统版本，版本号为字符串，用于分析和收集用户手机信息
     * @return 手机的系统版本
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取手机品牌，用于分析和收集用户手机信息
     * @return 手机品牌
     */
    fun getSystemBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取手机型号，用于分析和收集用户手机信息
     * @return 手机型号
     */
    fun getSystemModel(): String {
        return Build.MODEL
    }

    /**
     * Check Main Process
     * @param context Activity Context 用于获取进程名称。
     * @return true：当前是主进程，false：当前是非主进程。
     */
    fun isMainProcessSatisfied(context: Context): Boolean {
        // Null until the comparison runs, so a throw before it yields false.
        var isMainProcess: Boolean? = null
        try {
            val contextApplication = context.applicationContext
            // The running-process lookup returns a name only when this pid runs under exactly the
            // package name. In any other process it gives null and the /proc file is read instead.
            val processName = getProcessNameFromRunningProcesses(context, Process.myPid())
                ?: getProcessNameFromProcFile(Process.myPid())
            // Main process means the resolved name equals the package name; for example, "pkg"
            // counts as main while "pkg:remote" does not.
            isMainProcess = !TextUtils.isEmpty(processName)
                    && processName == contextApplication.packageName
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return isMainProcess ?: false
    }

    /**
     * Returns the package name, not the entry's own name, and only when both pid and name match.
     * Otherwise, or when the list is null, it returns null.
     */
    private fun getProcessNameFromRunningProcesses(context: Context, pid: Int): String? {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .also { am ->
                val listOfProcesses = am.runningAppProcesses
                if (listOfProcesses != null) {
                    val packageName = context.packageName
                    for (process in listOfProcesses) {
                        if (process.pid == pid && packageName == process.processName) {
                            return packageName
                        }
                    }
                }
            }
        return null
    }

    /**
     * Reads only the first line of /proc/<pid>/cmdline and trims it. Any failure, including a
     * missing file, leaves null.
     */
    private fun getProcessNameFromProcFile(pid: Int): String? {
        var processName: String? = null
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader =
                BufferedReader(FileReader("/proc/$pid/cmdline"))
            bufferedReader.readLine()?.also {
                if (it.isNotEmpty()) {
                    processName = it.trim()
                }
            }
        } catch (ignored: Throwable) {
        }
        // Placed after the try so the reader is passed to closeStream both on success and after a
        // caught failure. It is still null if the file could not be opened.
        closeStream(bufferedReader)
        return processName
    }

    /**
     * 获取进程名
     *
     * @param context 上下文 (ApplicationContext / Activity Context)
     * @return 进程名
     */
    fun getProcessName(context: Context?): String? {
        var currentProcessName: String? = null
        try {
            val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A null context or a missing service returns null at once.
            if (am == null) return null
            val runningApps = am.runningAppProcesses
            // Keeps the first running process whose pid is this one. Unlike the private lookup, it
            // also returns secondary names such as "pkg:remote".
            for (process in runningApps) {
                //根据进程的信息获取当前进程的名字
                if (process.pid == Process.myPid()) {
                    //返回当前进程名
                    currentProcessName = process.processName
                    break
                }
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return currentProcessName
    }

    fun requestSystemDownload(
        context: Context?,
        downloadUrl: String?,
        mimeType: String? = null,
    ): Boolean {
        var result = false
        try {
            // Returns false without doing anything for a null context or a null or empty URL.
            if (context != null && !(downloadUrl.isNullOrEmpty())) {
                val systemDownloadManager =
                    (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
                // A URL that is already present and not failed only gets a toast; no second
                // request is enqueued, but true is still returned.
                if (isProcessDownloadRequest(systemDownloadManager, downloadUrl)) {
                    ToastUtils.showToastShort("已加入下载队列")
                } else {
                    val request = DownloadManager.Request(Uri.parse(downloadUrl))
                    // The file name is derived from the URL by DownloadFileUtils and saved under
                    // the public Downloads directory.
                    val generateFileName = DownloadFileUtils.generateFileNameFromUrl(downloadUrl)
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, generateFileName)
                    request.allowScanningByMediaScanner()
                    // A notification is shown while downloading and stays after completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // A URL ending in ".apk" always gets the package-archive MIME type, overriding
                    // any mimeType passed. Other URLs use mimeType only when it is given.
                    if (downloadUrl.endsWith(".apk")) {
                        request.setMimeType("application/vnd.android.package-archive")
                    } else if (mimeType != null) {
                        request.setMimeType(mimeType)
                    }
                    // If the download service was unavailable the enqueue is skipped, yet the
                    // result below still becomes true.
                    systemDownloadManager?.enqueue(request)
                }
                // True means the request was handled without a throw, whether it was newly queued
                // or already present.
                result = true
            }
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
        return result
    }

    private fun isProcessDownloadRequest(
        systemDownloadManager: DownloadManager?,
        downloadUrl: String?,
    ): Boolean {
        if (systemDownloadManager != null && !(downloadUrl.isNullOrEmpty())) {
            // An unfiltered Query returns every download entry visible to this app.
            val downloadQuery = systemDownloadManager.query(DownloadManager.Query())
            if (downloadQuery != null) {
                while (downloadQuery.moveToNext()) {
                    val uriString =
                        downloadQuery.getString(downloadQuery.getColumnIndex(DownloadManager.COLUMN_URI))
                    val status =
                        downloadQuery.getInt(downloadQuery.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    // The URL must equal the stored URI exactly. Every entry whose status is not
                    // STATUS_FAILED counts as a duplicate; failed entries are ignored, so such a
                    // URL is downloaded again.
                    if (downloadUrl == uriString && status != DownloadManager.STATUS_FAILED) {
                        // The cursor is handed to closeStream before the early return, as it is
                        // after the loop.
                        closeStream(downloadQuery)
                        return true
                    }
                }
            }
            closeStream(downloadQuery)
        }
        return false
    }

    /**
     * 调用系统分享
     * @param context Activity Context
     * @param shareText 分享文字
     * @param shareTitle 分享对话框标题
     */
    fun shareWithSystem(context: Context?, shareText: String?, shareTitle: String = "分享") {
        // A plain-text ACTION_SEND is wrapped in a chooser titled shareTitle and launched through
        // startActivitySafety. The intent is built even when the context is null.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivitySafety(context, Intent.createChooser(intent, shareTitle))
    }

    /**
     * 复制字符到剪切板
     * @param context  ApplicationContext 或 Activity Context
     * @param message  需要复制到剪切板的字符串
     */
    fun clipboard(context: Context?, message: String?) {
        try {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // A null context or a missing service skips the copy silently; the clip has no label.
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, message))
        } catch (t: Throwable) {
            if (CommonManager.isDebugMode()) {
                t.printStackTrace()
            }
        }
    }

    /**
     * 获取当前渠道
     * @param context ApplicationContext 或 Activity Context
     * @return 当前渠道
     */
    fun getChannel(context: Context?): String{
        return ""
    }

    /**
     * 渠道标识，默认标识
     */
    private const val DEFAULT_CHANNEL = "UMENG_CHANNEL_VALUE"
}
