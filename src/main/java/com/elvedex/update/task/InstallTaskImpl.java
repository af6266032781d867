/*
 * Installer step that ignores the response and hands the APK file to AppUtils.installApp on the UI
 * thread.
 */
package com.elvedex.update.task;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.UiThreadHandler;
import com.elvedex.update.base.IInstallerTask;
import com.elvedex.update.response.base.BaseCheckResponse;
import com.qt.common.utils.AppUtils;

import java.io.File;

/**
 * 交给系统安装器：主线程里发出 APK 的 ACTION_VIEW，文件经 FileProvider 共享。
 */
public class InstallTaskImpl implements IInstallerTask {

    @Override
    public void installApk(final File apk, BaseCheckResponse response, final BaseActivity activity) {
        // Posting lets installApk be called from any thread; the install starts later on the UI
        // thread, after this method has returned.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.installApp(activity, apk);
            }
        });
    }
}
