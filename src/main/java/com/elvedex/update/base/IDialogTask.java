/*
 * Dialog step of the update chain: it is given its download task, shows a BaseCheckResponse for an
 * activity and can clear cached files.
 */
package com.elvedex.update.base;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.response.base.BaseCheckResponse;

public interface IDialogTask {
    void setDownloadTask(IDownloadTask downloadTask);

    void showUpdateDialog(BaseCheckResponse response, BaseActivity activity);

    void clearCacheFile(BaseActivity activity);
}
