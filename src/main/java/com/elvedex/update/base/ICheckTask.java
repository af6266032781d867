/*
 * Update check step: it is given its dialog task and is then asked to check one app version for an
 * activity.
 */
package com.elvedex.update.base;

import com.elvedex.common.base.BaseActivity;

public interface ICheckTask {
    void setDialog(IDialogTask dialog);

    void checkUpdate(String appId, String appName, String appVersion, boolean checkUser, BaseActivity activity);
}
