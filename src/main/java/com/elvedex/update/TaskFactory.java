/*
 * Static factory that returns a new implementation of each update step (install, download, dialog,
 * check), so callers depend only on the interfaces; nothing is cached between calls.
 */
package com.elvedex.update;

import com.elvedex.update.base.ICheckTask;
import com.elvedex.update.base.IDialogTask;
import com.elvedex.update.base.IDownloadTask;
import com.elvedex.update.base.IInstallerTask;
import com.elvedex.update.task.CheckTaskImpl;
import com.elvedex.update.task.InstallTaskImpl;
import com.elvedex.update.task.OKDownLoadTaskImpl;
import com.elvedex.update.task.QTDialogTaskImpl;

public class TaskFactory {

    public static IInstallerTask installTask() {
        return new InstallTaskImpl();
    }

    public static IDownloadTask downloadTask() {
        return new OKDownLoadTaskImpl();
    }

    public static IDialogTask dialogTask() {
        return new QTDialogTaskImpl();
    }

    public static ICheckTask checkTask() {
        return new CheckTaskImpl();
    }

}
