/*
 * Starts an already installed app by package name, and otherwise passes its download URL to the
 * one downloader this singleton owns, showing a toast while a download is running.
 */
package com.elvedex.update;

import android.widget.Toast;

import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.update.task.NormalAppDownloader;

public class AppChecker {

    //单例
    private static AppChecker instance;

    /**
     * Builds the single instance on first call without synchronization, and that call also creates
     * the downloader.
     */
    public static AppChecker create() {
        if (instance == null) {
            instance = new AppChecker();
        }
        return instance;
    }

    private AppChecker() {
        mDownloader = new NormalAppDownloader();
    }

    NormalAppDownloader mDownloader;

    /**
     * 已安装则启动应用，否则下载安装包
     */
    public void checkInstallApp(String packageName, String url, BaseActivity mActivity) {
        if (AppHelper.isAppInstalled(BaseApplication.getInstance(), packageName)) {
            AppHelper.startApp(BaseApplication.getInstance(), packageName);
        } else {
            // Because the only downloader lives in the singleton, a request made while it reports
            // downloading only shows the toast.
            if (!mDownloader.isDownloading()) {
                mDownloader.doDownload(url, mActivity);
            } else {
                ToastCompat.show(mActivity, "正在为您下载中", Toast.LENGTH_SHORT);
            }
        }
    }
}
