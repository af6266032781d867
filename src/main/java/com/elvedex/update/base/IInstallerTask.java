/*
 * Final update step: installs a downloaded APK file for the given response and activity.
 */
package com.elvedex.update.base;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.response.base.BaseCheckResponse;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable because the download task that holds it travels in the dialog's Bundle.
 */
public interface IInstallerTask extends Serializable {
    void installApk(File apk, BaseCheckResponse response, BaseActivity activity);
}
