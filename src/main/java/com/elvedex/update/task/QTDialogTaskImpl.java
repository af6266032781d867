/*
 * Shows the update dialog for a check response and forwards cache clearing to the download task,
 * which setDownloadTask must supply before either call; a null response shows nothing.
 */
package com.elvedex.update.task;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.base.IDialogTask;
import com.elvedex.update.base.IDownloadTask;
import com.elvedex.update.dialogs.AppUpdateDialog;
import com.elvedex.update.response.base.BaseCheckResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QTDialogTaskImpl implements IDialogTask {
    IDownloadTask mDownloadTask;
    static Logger mLogger = LoggerFactory.getLogger("DialogTaskImpl");

    @Override
    public void setDownloadTask(IDownloadTask downloadTask) {
        this.mDownloadTask = downloadTask;
    }


    @Override
    public void showUpdateDialog(BaseCheckResponse response, BaseActivity context) {
        if (response == null)
            return;
        // Hands the download task to the dialog, which is added under the tag "update" in the
        // activity's fragment manager.
        AppUpdateDialog.create(response, mDownloadTask).show(context.getSupportFragmentManager(), "update");
    }


    @Override
    public void clearCacheFile(BaseActivity context) {
        mDownloadTask.clearCache(context);
    }
}
