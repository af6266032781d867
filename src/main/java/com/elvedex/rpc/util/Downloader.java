/*
 * Downloads a URL, with a fixed query suffix appended, into a file under the app's private files
 * directory and calls back with the file or an error. Like AsyncDownloader, it treats an existing
 * target as done, clears stale files, streams into a ".temp" sibling and renames that onto the
 * target. Here the request is enqueued, so doDownload returns at once and the network outcome
 * reaches the callback later on an OkHttp worker thread. The null-URL error and the existing-file
 * success, however, are reported on the caller's thread.
 */
package com.elvedex.rpc.util;

import com.elvedex.common.FileHelper;
import com.elvedex.common.base.BaseApplication;

import java.io.File;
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
 * Description：下载器
 */

public class Downloader {

    static Logger logger = LoggerFactory.getLogger("Downloader");

    private File mLocalPathDir;
    private File localFile;
    private File localTempFile;

    public Downloader(String downLoadpath, String filename) {

        File rootDir = BaseApplication.getInstance().getFilesDir();
        mLocalPathDir = new File(rootDir, downLoadpath);
        if (!mLocalPathDir.exists()) {
            mLocalPathDir.mkdirs();
        }
        localFile = new File(mLocalPathDir, filename);
        localTempFile = new File(mLocalPathDir, filename + ".temp");
    }

    public void doDownload(final String url) {
        downloadImpl(url);
    }

    private void downloadImpl(String baseUrl) {

        if (baseUrl == null) {
            logger.info("下载异常，response 空");
            postOnError();
            return;
        }
        logger.info("开始下载");
        if (localFile == null || localTempFile == null) {
            logger.info("下载路径异常");
            postOnError();
            return;
        }

        if (!localFile.getParentFile().exists()) {
            localFile.getParentFile().mkdirs();
        }

        // An existing target is treated as complete and reported at once, with no request; its
        // content is not checked.
        if (checkExistedFile(localFile)) {
            postOnSuccess();
            return;
        } else {
            if (localFile.exists()) {
                FileHelper.deleteFile(localFile);
            }

            if (localTempFile.exists()) {
                FileHelper.deleteFile(localTempFile);
            }
        }

        // Appended to every URL as written, so a base ending in a.jpg is requested as
        // a.jpg?imageMogr2/contrast/50/sharpen/200.
        String suffix = "?imageMogr2/contrast/50/sharpen/200";
        String url = baseUrl + suffix;

        Request request = new Request.Builder().url(url).build();

        Call call = new OkHttpClient().newCall(request);
        // The callback must be set before doDownload, because onError or onSuccess may be called
        // from another thread at any time after this point.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.info("download failed ：" + e);
                postOnError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long start = System.currentTimeMillis();
                logger.info("download onResponse");
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    byte[] byteArray = new byte[1024 * 5];
                    int len;
                    // This check sits inside the try so the finally block still runs; both streams
                    // are still null at this point.
                    if (!response.isSuccessful()) {
                        logger.info("download failed, code: " + response.code());
                        response.body().close();
                        postOnError();
                        return;
                    }
                    inputStream = response.body().byteStream();
                    response.body().contentLength();
                    fileOutputStream = new FileOutputStream(localTempFile);
                    while ((len = inputStream.read(byteArray)) != -1) {
                        fileOutputStream.write(byteArray, 0, len);
                    }
                    fileOutputStream.flush();
                    logger.info("download success");
                    // The target appears only once the body is fully written. A failed rename
                    // leaves the temp file in place and reports onError.
                    if (localTempFile.renameTo(localFile)) {
                        postOnSuccess();
                    }else {
                        postOnError();
                    }
                    long end = System.currentTimeMillis();
                    // Seconds are truncated, so 2500 ms logs as 2.
                    logger.info("download time = " + (end - start) / 1000 + "秒");
                } catch (Exception e) {
                    logger.info("download error e:" + e);
                    postOnError();
                } finally {
                    if (inputStream != null) {
                        try { inputStream.close(); } catch (IOException e) {}
                    }
                    if (fileOutputStream != null) {
                        try { fileOutputStream.close(); } catch (IOException e) {}
                    }
                }
            }
        });
    }
    private void postOnError() {
        if (mCallback != null) {
            mCallback.onError();
        }
    }

    private void postOnSuccess() {
        if (mCallback != null) {
            mCallback.onSuccess(localFile);
        }
    }

    public interface CallBack {
        void onSuccess(File file);

        void onError();
    }

    /**
     * When this is null, outcomes are only logged.
     */
    CallBack mCallback;

    public void setCallback(CallBack callback) {
        mCallback = callback;
    }

    private boolean checkExistedFile(File mFile) {/** 判断文件是否存在 */
        if (mFile != null && mFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkExisted() {
        return checkExistedFile(localFile);
    }

    public File getFile() {
        return localFile;
    }
}
