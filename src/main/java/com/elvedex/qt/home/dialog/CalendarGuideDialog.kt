/*
 * Dialog that downloads a file from a URL handed in beforehand and shows its progress.
 * onInitializeView binds the views and starts the download at once. The listener updates the bar
 * and labels as data arrives. On completion it passes the file to AppUtils.installApp and
 * dismisses; on error it shows a toast and dismisses.
 */
package com.elvedex.qt.home.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.norbelix.module.customizedUI.R
import com.elvedex.qt.qtcommon.assitant.OnMultiClickListener
import com.qt.common.app.BaseDialogFragment
import com.qt.common.http.DownloadManager
import com.qt.common.http.download.DownloadListener
import com.qt.common.http.download.DownloadRequest
import com.qt.common.utils.AppUtils
import com.qt.common.utils.FileUtils
import com.qt.common.utils.ToastUtils
import com.qt.common.utils.UIUtils
import java.io.File

class CalendarGuideDialog : BaseDialogFragment() {

    /**
     * Bound in onInitializeView; null until then, so every update goes through safe calls.
     */
    private var mProgressBar: ProgressBar? = null

    private var mStatusTextView: TextView? = null

    private var mProgressTextView: TextView? = null

    /**
     * Must be set through setDownloadUrl before the view is initialized, because startDownload
     * reads it from onInitializeView.
     */
    private var mDownloadUrl: String? = null

    /**
     * A width of 251 passed through UIUtils.dimensionToPixel and truncated to whole pixels.
     */
    override fun getDialogWidth(): Int = UIUtils.dimensionToPixel(251f).toInt()

    override fun inflateContentView(): Int = R.layout.calendar_guide_install_dialog

    override fun onInitializeView(rootView: View, savedInstanceState: Bundle?) {
        rootView.findViewById<View>(R.id.calendar_guide_dialog_close_view).setOnClickListener(object :
            OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        mProgressBar = rootView.findViewById(R.id.calendar_guide_dialog_progress_bar)
        mStatusTextView = rootView.findViewById(R.id.calendar_guide_dialog_status_view)
        mProgressTextView = rootView.findViewById(R.id.calendar_guide_dialog_progress_view)
        // The download begins as soon as the views exist, with no user action.
        startDownload()
    }

    /**
     * 设置下载地址
     */
    fun setDownloadUrl(url: String?) {
        mDownloadUrl = url
    }

    private fun startDownload() {
        val url = mDownloadUrl
        // A null or empty URL only shows a toast; the dialog stays open and nothing is requested.
        if (url.isNullOrEmpty()) {
            ToastUtils.showToastShort("下载出错，请稍后重试！")
            return
        }
        // The saved file's name, with its suffix, is taken from the URL itself.
        val fileNameWithSuffix = FileUtils.getFileNameFromUrl(url)
        val downloadRequest = DownloadRequest(url, fileNameWithSuffix, object : DownloadListener {
            override fun onProgress(downloadSize: Long, totalSize: Long) {
                // Integer percentage that truncates, e.g. 512 of 2048 bytes gives 51200 / 2048 =
                // 25.
                refreshProgressView(((downloadSize * 100) / totalSize).toInt())
            }

            override fun onComplete(downloadFile: File) {
                refreshProgressWithComplete()
                // The app install is started before the dialog closes, using the fragment's
                // current context.
                AppUtils.installApp(context, downloadFile)
                dismissAllowingStateLoss()
            }

            override fun onError(errorMessage: String?) {
                refreshProgressWithError()
                ToastUtils.showToastShort("下载出错，请稍后重试！")
                dismissAllowingStateLoss()
            }

        })
        DownloadManager.requestDownload(downloadRequest)
    }

    /**
     * 刷新进度
     */
    private fun refreshProgressView(progress: Int) {
        // The listener can fire after the dialog is gone, so view updates are skipped when
        // isDialogActive() is false.
        if (!isDialogActive()) return
        mProgressBar?.progress = progress
        mProgressTextView?.text = "$progress%"
        mStatusTextView?.text = "下载中..."
    }

    private fun refreshProgressWithComplete() {
        if (!isDialogActive()) return
        mProgressBar?.progress = 100
        mProgressTextView?.text = "100%"
        mStatusTextView?.text = "下载完成"
    }

    private fun refreshProgressWithError() {
        if (!isDialogActive()) return
        // On error the bar and percentage keep their last values; only the status text changes.
        mStatusTextView?.text = "下载出错"
    }
}
