/*
 * Serializable download contract: the update dialog keeps it in fragment arguments, uses
 * isDownloaded to choose its button text, and calls doDownload on confirm.
 */
package com.elvedex.update.base;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.response.base.BaseCheckResponse;

import java.io.Serializable;

public interface IDownloadTask extends Serializable {
    void setInstallerTask(IInstallerTask installerTask);
    void doDownload(BaseCheckResponse response, BaseActivity activity);
    boolean isDownloaded(BaseCheckResponse response, BaseActivity activity);
    void clearCache(BaseActivity activity);
}
