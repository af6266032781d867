/*
 * Downloads an update APK named after the response's new version into an app-specific downloads
 * subfolder, verifies it by MD5 and hands it to the installer task. doDownload runs downloadImpl
 * on a new thread. downloadImpl reuses an existing APK if its MD5 already matches. Otherwise it
 * deletes stale files and starts an asynchronous OkHttp request whose callback streams into a
 * .temp file, posts progress events, checks the MD5 and renames the file to .apk before
 * installing. Every failure path ends in showDownloadWeb, which opens the URL in a browser.
 * setInstallerTask must be called before any path reaches installApk.
 */
package com.elvedex.update.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.FileHelper;
import com.elvedex.update.Utils;
import com.elvedex.update.base.IDownloadTask;
import com.elvedex.update.base.IInstallerTask;
import com.elvedex.update.event.DownloadProgressEvent;
import com.elvedex.update.response.base.BaseCheckResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OKDownLoadTaskImpl implements IDownloadTask {
    static Logger logger = LoggerFactory.getLogger("OKDownLoadTaskImpl");

    private static final boolean supportRange = false;

    /**
     * Base folder for all update files; every computed path must resolve inside it, and clearCache
     * empties it.
     */
    private File mLocalPathDir;
    /**
     * Recomputed from the version string by each downloadImpl or isDownloaded call and read later
     * on the OkHttp callback thread.
     */
    private File localFile;//要保存的文件名
    private File localTempFile;//临时文件名

    private boolean isRun;
    private boolean isError;

    private IInstallerTask mInstallTask;


    /**
     * Resolves the app-specific external downloads directory and creates an appupdate subfolder in
     * it; the result of mkdirs is not checked.
     */
    public OKDownLoadTaskImpl() {
        File downloadDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        mLocalPathDir = new File(downloadDir, "appupdate");
        if (!mLocalPathDir.exists())
            mLocalPathDir.mkdirs();
    }

    @Override
    public void setInstallerTask(IInstallerTask task) {
        this.mInstallTask = task;
    }

    @Override
    public void doDownload(final BaseCheckResponse response, final BaseActivity mActivity) {
        // Keeps file hashing and request setup off the caller's thread; any exception escaping
        // downloadImpl, for example from calling installApk before setInstallerTask, ends in the
        // browser fallback.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    downloadImpl(response, mActivity);
                } catch (Exception e) {
                    logger.info("下载线程异常：" + e);
                    showDownloadWeb(response, mActivity);
                }
            }
        };
        thread.start();

    }

    @Override
    public void clearCache(BaseActivity activity) {
        //清空mLocalPathDir 这个文件夹下面的
        FileHelper.clearDir(mLocalPathDir);
    }

    /**
     * A null response returns silently, without the browser fallback.
     */
    private void downloadImpl(final BaseCheckResponse response, final BaseActivity mActivity) {
        if (null == response) {
            logger.info("下载异常，response 空");
            return;
        }

        logger.info("开始下载");

        String name = response.getNewVersion();
        // For a version "2.1.0" this gives appupdate/2.1.0.apk and appupdate/2.1.0.temp.
        localFile = new File(mLocalPathDir, name + ".apk");
        localTempFile = new File(mLocalPathDir, name + ".temp");


        // The name comes from the response, so the canonical-path check rejects names such as
        // "../x" that would resolve outside mLocalPathDir.
        if (localFile == null || !isInLocalPathDir(localFile) || !isInLocalPathDir(localTempFile)) {
            logger.info("下载路径异常");
            return;
        }
        if (!localFile.getParentFile().exists())
            localFile.getParentFile().mkdirs();


        //这里直接根据md5判断 都下载完全了  那么就不需要重新下载直接安装吧
        if (checkExistedFile(localFile, response)) {
            logger.info("文件已经下载，直接安装,file={}", localFile.getAbsolutePath());
            // Posts 100 so progress listeners complete even though nothing was transferred.
            EventBus.getDefault().post(new DownloadProgressEvent(100));
            mInstallTask.installApk( localFile, response, mActivity);
            return;
        }

        // An .apk that failed the MD5 check is stale or corrupt, and a leftover .temp is from an
        // earlier run; both go so the new download starts from zero.
        if (localFile.exists()){
            FileHelper.deleteFile(localFile);
        }


        if (localTempFile.exists()){
            FileHelper.deleteFile(localTempFile);
        }



        // enqueue is asynchronous: downloadImpl returns at once and the rest runs on an OkHttp
        // callback thread.
        Request request = new Request.Builder().url(response.getDownloadUrl()).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.info("download failed ：" + e);
                // Connection-level failures such as no network or timeouts land here and fall back
                // to the browser.
                showDownloadWeb(response, mActivity);
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {


                long start = System.currentTimeMillis();
                logger.info("download onResponse");


                InputStream is = null;
                byte[] buf = new byte[5 * 1024];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = resp.body().byteStream();
                    // The status code is not checked; a non-success body is written like any
                    // other, fails the MD5 check and leads to the browser fallback.
                    long total = resp.body().contentLength();

                    fos = new FileOutputStream(localTempFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: after 2,560,000 of 5,120,000 bytes this is 2560000 * 1.0f /
                        // 5120000 * 100 = 50.0, posted as 50; an event is posted on every read, so
                        // each percentage repeats many times.
                        int progress = (int)(sum * 1.0f / total * 100);
                        //下载中更新进度条
                        showProgress(progress);
                    }
                    fos.flush();
                    //下载完成
                    logger.info("download success");
                    //检测md5
                    if (checkDownloadFileMd5(localTempFile, response)) {
                        // The old .apk is removed first because File.renameTo can fail when the
                        // target exists.
                        if (localFile.exists())
                            FileHelper.deleteFile(localFile);

                        // Only an MD5-verified file becomes the .apk, so a later checkExistedFile
                        // finds either a complete APK or nothing.
                        if (localTempFile.renameTo(localFile)) {
                            logger.info("download success file name:" + localFile.getName());
                            mInstallTask.installApk(localFile, response, mActivity);
                            logger.info("调用安装");
                        } else {
                            logger.info("rename 出错");
                            showDownloadWeb(response, mActivity);
                        }
                    } else {
                        logger.info("MD5 检测出错");
                        showDownloadWeb(response, mActivity);
                    }
                    long end = System.currentTimeMillis();
                    logger.info("download time = " + ((end - start) / 1000) + "秒");

                } catch (Exception e) {
                    logger.info("download error e:" + e);
                    showDownloadWeb(response, mActivity);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });


    }

    /**
     * Last resort for every failure: lets the user fetch the APK manually through a browser.
     */
    private void showDownloadWeb(BaseCheckResponse response, BaseActivity mActivity) {
        if (response == null)
            return;

        String url = response.getDownloadUrl();
        if (!url.contains("://")) {
            url = "http://" + url;
        }

        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets the stock Android browser activity by class name first; on devices without
            // it, startActivity throws and the catch retries with any handler.
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            logger.warn("startActivity fail : com.android.browser.BrowserActivity", e);
            // Implicit ACTION_VIEW lets the system choose any installed app that handles the URL;
            // if none can, the failure is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            try {
                mActivity.startActivity(intent);
            } catch (Exception ex) {
                logger.info("startActivity fail : " + url, ex);
            }
        }
    }

    /**
     * Called on the OkHttp callback thread; subscribers get the event on whatever thread mode they
     * register with.
     */
    private void showProgress(int progress) {
        EventBus.getDefault().post(new DownloadProgressEvent(progress));
        logger.info("download ===> " + progress+"%");
    }


    @Override
    public boolean isDownloaded(final BaseCheckResponse response, final BaseActivity activity) {
        if (null == response) {
            logger.info("下载异常，response 空");
            return false ;
        }

        logger.info("开始下载");

        String name = response.getNewVersion();
        localFile = new File(mLocalPathDir, name + ".apk");
        localTempFile = new File(mLocalPathDir, name + ".temp");


        if (localFile == null || !isInLocalPathDir(localFile) || !isInLocalPathDir(localTempFile)) {
            logger.info("下载路径异常");
            return false ;
        }
        if (!localFile.getParentFile().exists())
            localFile.getParentFile().mkdirs();


        return checkExistedFile(localFile, response);

    }

    private boolean isInLocalPathDir(File file) {
        try {
            // The trailing separator stops a sibling such as appupdate2 from passing as a prefix
            // of appupdate; canonical paths resolve ".." segments.
            String base = mLocalPathDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    /**
     * Hashes the whole file with Utils.getMD5 and compares case-insensitively with the expected
     * MD5; any exception yields false.
     */
    private boolean checkDownloadFileMd5(File downloadApk, BaseCheckResponse response) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(downloadApk);
            String calcMd5 = Utils.getMD5(fis);
            logger.info("file md5 = {}", calcMd5);
            boolean is = calcMd5.equalsIgnoreCase(response.getMD5());
            return is;
        } catch (Exception e) {
            logger.error("get MD5 fail= {}", e.getMessage());
        } finally {
            logger.info("close fileinputStream for md5");
            FileHelper.close(fis);
        }
        return false;
    }


    /**
     * Streams the file through an MD5 digest in 1 KB chunks, hex-encodes it with
     * Utils.byteArrayToHex and compares case-insensitively; a missing file or any read error gives
     * false.
     */
    private boolean checkExistedFile(File localFile, BaseCheckResponse response) {
        if (localFile.exists()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(localFile);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                String localFileMd5 = Utils.byteArrayToHex(digest.digest());

                logger.info("已经下载的md5={}", localFileMd5);


                if (localFileMd5.equalsIgnoreCase(response.getMD5())) {

                    logger.info("全量包已经下载的大小和请求的MD5一样");
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                return false;
            } finally {
                FileHelper.close(in);
            }

        }
        return false;

    }
}
