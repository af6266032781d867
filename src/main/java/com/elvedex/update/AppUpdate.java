/*
 * Lazily built singleton that wires the TaskFactory tasks into a chain when it is constructed. The
 * check task holds the dialog task, the dialog task holds the download task, and the download task
 * holds the install task. checkUpdate only hands its arguments to the check task, so every later
 * step is reached through that chain. The optional Callback is only stored here and read back
 * through getCallback.
 */
package com.elvedex.update;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.base.ICheckTask;
import com.elvedex.update.base.IDialogTask;
import com.elvedex.update.base.IDownloadTask;

/**
 * 应用升级入口：把 TaskFactory 的检查、弹框、下载、安装几步串起来。
 */
public class AppUpdate {

    private static AppUpdate instance;
    private final ICheckTask mCheckTask;
    private Callback mCallback;

    public static AppUpdate instance() {
        if (instance == null) {
            instance = new AppUpdate();
        }
        return instance;
    }

    private AppUpdate() {
        // The chain is built back to front, so each task already holds its next step before it is
        // handed to the task before it.
        IDownloadTask downloadTask = TaskFactory.downloadTask();
        downloadTask.setInstallerTask(TaskFactory.installTask());
        IDialogTask dialogTask = TaskFactory.dialogTask();
        dialogTask.setDownloadTask(downloadTask);
        mCheckTask = TaskFactory.checkTask();
        mCheckTask.setDialog(dialogTask);
    }

    public AppUpdate setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public Callback getCallback() {
        return mCallback;
    }

    /**
     * checkUser 为 true 表示用户主动检查，不受“稍后”与新安装的等待期限制。
     */
    public void checkUpdate(String appId, String appName, String appVersion, boolean checkUser, BaseActivity activity) {
        mCheckTask.checkUpdate(appId, appName, appVersion, checkUser, activity);
    }

    public interface Callback {
        void onOpend(int openType);

        void onClosed(int closeType);
    }
}
