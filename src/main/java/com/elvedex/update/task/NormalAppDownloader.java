/*
 * Downloads an update APK over HTTP and hands it to the system package installer, and opens an
 * external browser whenever the in-app path fails. doDownload starts a plain thread that runs
 * downloadImpl, which either reuses a file already on disk or enqueues an asynchronous OkHttp
 * call. That call's callback streams the body into a temp file, renames it to the final .apk and
 * calls install. The fields localFile, localTempFile and isDownloading are shared by the calling
 * thread, the worker thread, the OkHttp callback thread and the posted UI runnables, and all
 * dialog work is posted through UiThreadHandler.
 */
package com.elvedex.update.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.elvedex.common.utils.MD5;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.UiThreadHandler;
import com.elvedex.common.FileHelper;
import com.elvedex.update.Utils;
import com.elvedex.update.base.IInstallerTask;
import com.elvedex.update.dialogs.BaseAppDownload;
import com.elvedex.update.dialogs.CalendarDownloadDialog;
import com.elvedex.update.response.base.BaseCheckResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function:文件下载接口
 */
public class NormalAppDownloader {
    /**
     * One logger serves all instances; every progress step and every failure is recorded at info
     * level.
     */
    static Logger logger = LoggerFactory.getLogger("NormalAppDownloadTaskImpl");

    /**
     * Created once in the constructor, shown before the request starts, updated by showProgress
     * and dismissed by install or showDownloadWeb.
     */
    BaseAppDownload mDialog;

    /**
     * Set true just before the request is enqueued and reset by onFailure, by the finally block of
     * onResponse and by showDownloadWeb, so callers can poll it through isDownloading().
     */
    private boolean isDownloading = false;

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Both isDownloaded and downloadImpl reassign these paths, so whichever of them ran last
     * decides which files the callback writes and renames.
     */
    private File localFile;
    private File localTempFile;
    /**
     * Cache directory under the app's external Downloads folder; clearCache empties it.
     */
    private File mLocalPathDir;

    public NormalAppDownloader() {
        // getExternalFilesDir is called on the application, so this directory does not depend on
        // any Activity's lifetime.
        mLocalPathDir = new File(BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "appupdate");
        if (!mLocalPathDir.exists()) {
            mLocalPathDir.mkdirs();
        }
        mDialog = CalendarDownloadDialog.create();
    }

    private static final boolean supportRange = false;

    public void setInstallerTask(IInstallerTask installerTask) {
    }

    /**
     * 开启一个下载任务：开启线程进行下载
     *
     * @param url       下载链接
     * @param mActivity 当前的Activity（主要是为了显示对话框和安装）
     */
    public void doDownload(final String url, final BaseActivity mActivity) {
        // The work leaves the calling thread because downloadImpl does file checks before any
        // network call; any exception that escapes sends the user to the browser.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadImpl(url, mActivity);
                } catch (Exception e) {
                    logger.info("下载线程异常：" + e);
                    // 出现异常时，引导用户使用系统浏览器的方式来下载
                    showDownloadWeb(url, mActivity);
                }

            }
        }.start();
    }

    /**
     * 清除缓存的dir
     */
    public void clearCache(BaseActivity activity) {
        // Removes every cached .apk and .temp file, so the next download starts from the network.
        FileHelper.clearDir(mLocalPathDir);
    }

    /**
     * 如果已经下载，则可以直接执行响应安装的动作
     */
    public boolean isDownloaded(BaseCheckResponse response, BaseActivity activity) {
        // Only checks presence: the file name comes from the response's new version, and any
        // existing file with that name counts as downloaded without its content being verified.
        if (response == null) {
            logger.info("下载异常，response 空");
            return false;
        }

        logger.info("开始下载");

        String newVersion = response.getNewVersion();

        // For a version string v, the files are v.apk and v.temp inside mLocalPathDir.
        localFile = new File(mLocalPathDir, newVersion + ".apk");
        localTempFile = new File(mLocalPathDir, newVersion + ".temp");

        if (localFile != null) {
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            if (checkExistedFile(localFile)) {
                return true;
            }
        } else {
            logger.info("下载路径异常");
            return false;
        }

        return false;
    }

    private void downloadImpl(final String url, final BaseActivity mActivity) {

        if (url == null) {
            logger.info("下载异常，response 空");
            return;
        }

        logger.info("开始下载");

        // Here the names come from the MD5 of the URL, so the same URL always maps to the same
        // .apk and .temp pair.
        localFile = new File(mLocalPathDir, MD5.getMD5(url) + ".apk");
        localTempFile = new File(mLocalPathDir, MD5.getMD5(url) + ".temp");

        if (localFile != null) {
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            // An existing final file is installed without any network call; the temp file is only
            // renamed to this name after a complete read, so a present .apk marks a finished
            // download.
            if (checkExistedFile(localFile)) {
                logger.info("文件已经下载，直接安装,file={}", localFile.getAbsolutePath());
                install(localFile, mActivity);
                return;
            } else {
                // Any stale temp file is removed so the new stream writes into an empty file.
                if (localFile.exists()) {
                    FileHelper.deleteFile(localFile);
                }
                if (localTempFile.exists()) {
                    FileHelper.deleteFile(localTempFile);
                }
            }
        } else {
            logger.info("下载路径异常");
            return;
        }

        // 显示对话框，让用户等待
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isVisible check stops a second show call on a dialog that is already
                    // showing; any failure here is printed and the download still goes ahead.
                    if (mDialog != null && !mDialog.isVisible()) {
                        mDialog.show(mActivity.getSupportFragmentManager(), "canendar");
                    }
                    // Resets the bar to zero before the first bytes arrive.
                    showProgress(0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });


        Request request = new Request.Builder()
                .url(url)
                .build();
        // A new client with default settings is built for each download.
        OkHttpClient client = new OkHttpClient();

        // 开始下载
        isDownloading = true;
        // enqueue returns at once and the callbacks run on an OkHttp thread, so all UI work inside
        // them is posted back through UiThreadHandler.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                logger.info("download failed ：" + e);
                // Transport errors, such as having no connection, end here and hand the URL to a
                // browser.
                showDownloadWeb(url, mActivity);
                isDownloading = false;

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[5120];
                InputStream is = null;
                int len;
                long total = 0;
                FileOutputStream fileOutputStream = null;

                long start = System.currentTimeMillis();

                logger.info("download onResponse");

                try {

                    // A non-2xx status is not an exception, so it is checked explicitly; after
                    // this return the finally block still closes the streams and clears
                    // isDownloading.
                    if (!response.isSuccessful()) {
                        logger.info("download failed, code = " + response.code());
                        showDownloadWeb(url, mActivity);
                        return;
                    }
                    is = response.body().byteStream();
                    // The declared byte count becomes the denominator for progress.
                    total = response.body().contentLength();
                    fileOutputStream = new FileOutputStream(localTempFile);

                    long sum = 0;
                    while ((len = is.read(buffer)) != -1) {

                        fileOutputStream.write(buffer, 0, len);
                        sum += len;
                        // Progress is the share of bytes read, scaled to percent and truncated:
                        // after 2560 of 10240 bytes, 2560 / 10240 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // Called on every read of up to 5120 bytes, so one runnable is posted per
                        // buffer.
                        showProgress(progress);

                    }
                    fileOutputStream.flush();
                    // The old .apk is deleted before the rename because File.renameTo can fail
                    // when the target already exists.
                    if (localFile.exists()) {
                        FileHelper.deleteFile(localFile);
                    }

                    // Only a successful rename produces the final .apk, so an interrupted download
                    // leaves just the .temp file, which downloadImpl deletes on the next run.
                    if(localTempFile.renameTo(localFile)) {

                        logger.info("download success file name:" + localFile.getName());

                        install(localFile, mActivity);
                        logger.info("调用安装");

                    } else {
                        logger.info("rename 出错");
                        showDownloadWeb(url, mActivity);

                    }

                    long end = System.currentTimeMillis();

                    logger.info("download time = " + ((end - start) / 1000) + "秒");


                } catch (Exception e) {
                    logger.info("download error e:" + e);
                    showDownloadWeb(url, mActivity);

                } finally {
                    // Runs on every path, including the early return on a bad status code.
                    isDownloading = false;

                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        });

    }

    /**
     * 调用系统安装程序安装下载好的apk
     */
    private void install(final File localFile, final BaseActivity activity) {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                   if (Build.VERSION.SDK_INT > 23) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // 7.0及以上通过FileProvider获取uri
                    Uri uri = FileProvider.getUriForFile(activity,  Utils.getPackageName(activity) + ".WeatherFileProvider",localFile);

                    // The APK MIME type routes the intent to the package installer.
                    intent.setDataAndType(uri,"application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
                    // Older releases accept the raw file URI directly.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                    activity.startActivity(intent);

                    // 如果弹框已显示，则立即消失
                    if (mDialog != null && mDialog.isVisible()) {
                        // The dialog closes only after the installer intent has been started
                        // without throwing.
                        mDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 无法自我下载的情况，引导用户使用浏览器。
     */
    private void showDownloadWeb(final String webUrl, final BaseActivity activity) {

        // Cleared first because every failure path reaches this method.
        isDownloading = false;

        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null && mDialog.isVisible()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });

        // With no URL the dialog is still dismissed, but no browser is opened.
        if (webUrl == null) {
            return;
        }

        String url = webUrl;

        if (webUrl.contains("://") == false) {
            url = "http://" + url;
        }

        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // First tries the built-in browser activity by its explicit class name; if that
            // component is missing, startActivity throws and the catch retries with an implicit
            // ACTION_VIEW that any browser can handle.
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            logger.warn("startActivity fail : com.android.browser.BrowserActivity", e);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            try {
                activity.startActivity(intent);
            } catch (Exception e1) {
                // If no activity accepts the URL, the failure is only logged and the user is shown
                // nothing further.
                logger.info("startActivity fail : " + url, e1);
            }
        }
    }

    /**
     * 在主线程中显示 下载的进度
     */
    private void showProgress(final int progress) {

        // Posted because the caller is the OkHttp thread; the value is applied only while the
        // dialog is visible.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                logger.info("download ===> " + progress + "%");
                if (mDialog != null && mDialog.isVisible()) {
                    mDialog.setProgress(progress);
                }
            }
        });
    }

    /**
     * True only for a non-null file that exists; neither size nor content is checked.
     */
    private boolean checkExistedFile(File file) {
        boolean result = false;
        if (file != null && file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * Hashes the whole file and compares the result, ignoring case, with the MD5 in the response;
     * any read error gives false, and the stream is closed in every case.
     */
    private boolean checkDownloadFileMd5(File file, BaseCheckResponse response) {
        boolean result = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            String md5 = Utils.getMD5(fileInputStream);
            logger.info("file md5 = {}", md5);

            if (md5.equalsIgnoreCase(response.getMD5())) {
                result = true;
            }

        } catch (Exception e) {
            logger.error("get MD5 fail= {}", e.getMessage());
        } finally {
            logger.info("close fileinputStream for md5");
            FileHelper.close(fileInputStream);
        }

        return result;
    }
}
