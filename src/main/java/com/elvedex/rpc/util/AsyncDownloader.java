/*
 * Downloads a URL into a file under the app's private files directory and calls back with the file
 * or an error. The constructor fixes the target file and a sibling ".temp" file. doDownload runs
 * the whole request synchronously on the caller's thread, so the callback fires there too and must
 * be set beforehand. A target that already exists is reported as success without any request. Data
 * is streamed into the temp file, which is renamed onto the target only after the whole body has
 * been written.
 */
package com.elvedex.rpc.util;

import com.elvedex.common.FileHelper;
import com.elvedex.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description：下载器
 */

public class AsyncDownloader {

    static Logger logger = LoggerFactory.getLogger("AsyncDownloader");

    private File mLocalPathDir;
    private File localFile;
    private File localTempFile;

    /**
     * downLoadpath is resolved relative to the files directory, and the directory is created here
     * so that later writes have a parent.
     */
    public AsyncDownloader(String downLoadpath, String filename) {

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

    private void downloadImpl(String url) {

        if (url == null) {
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

        // Any existing file counts as complete; its size and content are not checked.
        if (checkExistedFile(localFile)) {
            postOnSuccess();
            return;
        } else {
            if (localFile.exists()) {
                FileHelper.deleteFile(localFile);
            }

            // Removes a temp file left behind by an earlier unfinished download.
            if (localTempFile.exists()) {
                FileHelper.deleteFile(localTempFile);
            }
        }

        Request request = new Request.Builder().url(url).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                logger.info("download failed code:" + response.code());
                response.body().close();
                postOnError();
                return;
            }

            long start = System.currentTimeMillis();
            logger.info("download onResponse");
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // A 5120-byte buffer, so each read copies at most that many bytes into the temp
                // file.
                byte[] byteArray = new byte[1024 * 5];
                int len;
                inputStream = response.body().byteStream();
                response.body().contentLength();
                fileOutputStream = new FileOutputStream(localTempFile);
                while ((len = inputStream.read(byteArray)) != -1) {
                    fileOutputStream.write(byteArray, 0, len);
                }
                fileOutputStream.flush();
                logger.info("download success");
                // If the rename fails, the temp file is left in place and onError is reported.
                if (localTempFile.renameTo(localFile)) {
                    postOnSuccess();
                } else {
                    postOnError();
                }
                long end = System.currentTimeMillis();
                // Integer division truncates, so 1999 ms logs as 1 second.
                logger.info("download time = " + (end - start) / 1000 + "秒");
            } catch (Exception e) {
                logger.info("download error e:" + e);
                postOnError();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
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

        } catch (IOException e) {
            logger.info("download failed ：" + e);
            postOnError();
        }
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
     * When no callback is set, outcomes are only logged.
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
