/*
 * Downloads an update APK named after the response's new version into an app-specific downloads
 * subfolder, verifies it by MD5 and hands it to the installer task. doDownload starts a background
 * thread that runs downloadImpl, and any exception escaping it opens the download URL in a browser
 * through showDownloadWeb. Bytes are written to a .temp file that is renamed to .apk only after
 * the MD5 matches, so an existing .apk with a matching hash is installed at once without a network
 * request. Progress is posted on the default EventBus as DownloadProgressEvent percentages.
 * setInstallerTask must be called before any download can reach the install step.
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
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownLoadTaskImpl implements IDownloadTask {
	private final static boolean supportRange = false;
	static Logger logger = LoggerFactory.getLogger("DownLoadTask");
	private boolean isError;
	/**
	 * Set true after each chunk written by downloadImpl's copy loop and reset to false in its
	 * finally block, whether the copy ends normally or by an error.
	 */
	private boolean isRun;
	/**
	 * Both paths are reassigned by isDownloaded and by downloadImpl from the response's version,
	 * so the most recent call decides which files they name.
	 */
	private File localFile;
	private File localTempFile;
	private IInstallerTask mInstallTask;
	int oldProgress = 0;
	/**
	 * Per-app external downloads directory plus an appupdate subfolder, created in the constructor
	 * and emptied by clearCache.
	 */
	private File mLocalPathDir;

	public DownLoadTaskImpl() {
		File baseDir = BaseApplication.getInstance().
				getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		mLocalPathDir = new File(baseDir, "appupdate");
		if (!mLocalPathDir.exists())
			mLocalPathDir.mkdirs();
	}

	@Override
	public void setInstallerTask(IInstallerTask installTask) {
		mInstallTask = installTask;
	}

	@Override
	public void doDownload(final BaseCheckResponse response,
						   final BaseActivity activity) {

		// The whole download runs off the calling thread, and callers learn the outcome only
		// through EventBus progress events, the installer or the browser fallback.
		Thread mThread = new Thread() {
			@Override
			public void run() {

				try {
					downloadImpl(response, activity);
				} catch (Exception e) {
					e.printStackTrace();
					logger.info("下载线程异常：" + e);
					showDownloadWeb(response, activity);
				}
			}
		};
		mThread.start();
	}

	@Override
	public void clearCache(BaseActivity activity) {
		FileHelper.clearDir(mLocalPathDir);
	}

	/**
	 * Only checks whether a finished .apk for this version already exists with the expected MD5;
	 * it never deletes or fetches anything, though it does create the folder and reassign
	 * localFile and localTempFile.
	 */
	@Override
	public boolean isDownloaded(BaseCheckResponse response, BaseActivity activity) {

		if (response == null) {
			logger.info("下载异常，response 空");
			return false;
		}

		logger.info("开始下载");

		String fileName = response.getNewVersion();
		localFile = new File(mLocalPathDir, fileName + ".apk");
		localTempFile = new File(mLocalPathDir, fileName + ".temp");

		if (localFile != null) {
			if (!localFile.getParentFile().exists()) {
				localFile.getParentFile().mkdirs();
			}

			if (checkExistedFile(localFile, response)) {
				return true;
			}

			return false;
		} else {
			logger.info("下载路径异常");
			return false;
		}
	}

	private void downloadImpl(BaseCheckResponse response, BaseActivity activity) {

		if (response == null) {
			logger.info("下载异常，response 空");
			return;
		}

		logger.info("开始下载");

		String fileName = response.getNewVersion();
		localFile = new File(mLocalPathDir, fileName + ".apk");
		localTempFile = new File(mLocalPathDir, fileName + ".temp");

		if (localFile != null) {
			if (!localFile.getParentFile().exists()) {
				localFile.getParentFile().mkdirs();
			}

			// A matching .apk skips the network entirely: 100 is posted so listeners see
			// completion, then installation is requested.
			if (checkExistedFile(localFile, response)) {
				logger.info("文件已经下载，直接安装,file={}", localFile.getAbsolutePath());
				EventBus.getDefault().post(new DownloadProgressEvent(100));
				mInstallTask.installApk(localFile, response, activity);
				return;
			}

			// A stale .apk and any leftover .temp are removed, so the new download starts from an
			// empty file.
			if (localFile.exists()) {
				FileHelper.deleteFile(localFile);
			}

			FileHelper.deleteFile(localTempFile);

			// Always 0 here, so every download is written from offset 0 as a full download.
			long downloadedProgress = 0;
			logger.info("下载起始位置：{}", downloadedProgress);
			if (checkUrl(response)) {
				HttpURLConnection httpConnection = null;
				InputStream inputStream = null;
				URL url;
				long contentLength = 0;
				RandomAccessFile localFileOutputStream = null;
				try {
					url = new URL(response.getDownloadUrl());
					httpConnection = networkConnections(url,
							downloadedProgress);

					logger.info("构建下载链接:{},progress:{}", httpConnection,
							downloadedProgress);
					// A status outside 2xx triggers one retry through the full-download overload;
					// a second non-2xx response opens the browser instead.
					if (httpConnection.getResponseCode() < 200
							|| httpConnection.getResponseCode() >= 300) {

						// 构建增量下载失败，重新构建完整下载链接
						FileHelper.deleteFile(localFile);
						downloadedProgress = 0;

						httpConnection = networkConnections(url);
						if (httpConnection.getResponseCode() < 200
								|| httpConnection.getResponseCode() >= 300) {
							showDownloadWeb(response, activity);
							logger.info("构建增量下载失败，重新构建全量下载链接 失败");
							return;
						}

						inputStream = httpConnection.getInputStream();
						logger.info("构建增量下载失败，重新构建全量下载链接 成功");
						// getContentLength returns -1 when the length is unknown, and showProgress
						// then posts nothing, so no percentages appear for such responses.
						contentLength = httpConnection.getContentLength();
						showProgress(downloadedProgress, contentLength);
					} else {
						inputStream = httpConnection.getInputStream();
						logger.info("构建下载链接成功:{},progress:{}", httpConnection,
								downloadedProgress);
						contentLength = httpConnection.getContentLength();
						showProgress(downloadedProgress, contentLength);
					}
				} catch (Exception e) {
					// Connection failures, including a null connection from getConnection, land
					// here before any byte is written and go to the browser fallback.
					logger.error("构建链接 网络出错了={}", e.getMessage());
					showDownloadWeb(response, activity);
					return;
				}

				byte[] buffer = new byte[1024];
				int length;
				logger.info("写入文件：file={}", localTempFile.getAbsolutePath());
				try {
					localFileOutputStream = new RandomAccessFile(
							localTempFile, "rw");

					// Each chunk is written at the running byte offset, e.g. after reads of 1024
					// and 600 bytes the next write seeks to 1624. Progress is posted after every
					// read, so a 2 MB file produces at least 2048 events, most repeating the same
					// percentage.
					while ((length = inputStream.read(buffer)) != -1) {
						localFileOutputStream.seek(downloadedProgress);
						localFileOutputStream.write(buffer, 0, length);
						downloadedProgress += length;
						showProgress(downloadedProgress, contentLength);
						isRun = true;
					}

				} catch (Exception e) {
					logger.error("边读文件边写文件出错了 >= {}", e.getMessage());
					// Reports a write failure with -1 as the byte count; integer division turns
					// this into 0 for any length over 100 bytes (e.g. -100/5000 is 0), and nothing
					// is posted when the length is unknown.
					showProgress(-1, contentLength);
					return;
				} finally {
					// Both streams are closed here on every path, including the early return from
					// the catch.
					isRun = false;
					logger.info("close inputstream and outputstream");

					FileHelper.close(inputStream);
					FileHelper.close(localFileOutputStream);
				}

				showProgress(downloadedProgress, contentLength);

				// The temp file gets the .apk name only after its MD5 matches the response, so a
				// half-written or corrupted download never takes the name that checkExistedFile
				// looks for.
				if (checkDownloadFileMd5(localTempFile, response)) {
					if (localFile.exists()) {
						FileHelper.deleteFile(localFile);
					}

					// renameTo reports failure by returning false rather than throwing; the
					// verified .temp then stays in place and neither install nor fallback follows.
					boolean flag = localTempFile.renameTo(localFile);
					if (flag) {
						// success
						mInstallTask.installApk(localFile, response, activity);
						logger.info("调用安装");
					} else {
						logger.info("rename 出错");
					}
				} else {
					logger.info("MD5 检测出错");
					// md5 not same，not success
					showDownloadWeb(response, activity);
				}
			} else {
				logger.info("下载的url不合法：{}", response.getDownloadUrl());
			}
		} else {
			logger.info("下载路径异常");
		}
	}

	/*
	 *	下载或更新失败则打开网页下载
	 */
	private void showDownloadWeb(BaseCheckResponse response, BaseActivity activity) {

		if (response == null) return;

		String downloadUrl = response.getDownloadUrl();
		if (!downloadUrl.contains("://")) {
			downloadUrl = "http://" + downloadUrl;
		}

		Uri uri = Uri.parse(downloadUrl);
		try {
			// The first attempt targets a fixed browser activity by explicit class name; if that
			// component is absent, startActivity throws and the plain ACTION_VIEW intent lets the
			// system choose any handler.
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			String pkg = "com.android.browser";
			String cls = "com.android.browser.BrowserActivity";
			localIntent.setClassName(pkg, cls);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setData(uri);
			activity.startActivity(localIntent);
		} catch (Exception e) {
			logger.warn("startActivity fail : com.android.browser.BrowserActivity", e);

			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setData(uri);
			try {
				activity.startActivity(localIntent);
			} catch (Exception e1) {
				logger.error("startActivity fail : " + downloadUrl, e1);
			}
		}
	}

	private void showProgress(long downloadedProgress, long contentLength) {
		// The percentage is computed in long arithmetic before the cast, e.g. 1536 of 2048 bytes
		// gives 153600/2048 = 75; a length of 0 or -1 posts nothing, which also avoids dividing by
		// zero.
		if (contentLength > 0) {
			int progress = (int) ((downloadedProgress * 100) / contentLength);
			EventBus.getDefault().post(new DownloadProgressEvent(progress));
		}
	}

	private boolean checkDownloadFileMd5(File file,
			BaseCheckResponse response) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The string from Utils.getMD5 is compared with the expected hash ignoring case, and
			// any exception, such as a missing file, counts as a mismatch.
			String md5 = Utils.getMD5(fis);
			logger.info("file md5 = {}", md5);
			return md5.equalsIgnoreCase(response.getMD5());
		} catch (Exception e) {
			logger.error("get MD5 fail= {}", e.getMessage());
		} finally {
			logger.info("close fileinputStream for md5");
			FileHelper.close(fis);
		}

		return false;
	}

	private boolean checkUrl(BaseCheckResponse response) {
		if (response == null) {
			return false;
		}
		logger.info("check url:{}", response.getDownloadUrl());

		// HttpUrl.parse returns null for anything that is not a well-formed http or https URL, so
		// other schemes and scheme-less strings make downloadImpl log and stop.
		return HttpUrl.parse(response.getDownloadUrl()) != null;
	}

	/**
	 * Measures a file's length by reading it to the end in 1 KB chunks; a missing or unreadable
	 * file yields 0.
	 */
	private long getDownloadedProgress(File file) {
		FileInputStream fis = null;
		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");

			long downloadedProgress = 0;
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = fis.read(buffer)) != -1) {
				downloadedProgress += length;
			}

			return downloadedProgress;
		} catch (Exception e) {
		} finally {
			FileHelper.close(fis);
		}

		return 0;
	}

	/**
	 * Streams the file through MD5 in 1 KB blocks and compares the hex digest with the response
	 * ignoring case; a missing file or any read error returns false, which callers treat as not
	 * downloaded.
	 */
	private boolean checkExistedFile(File localFile, BaseCheckResponse response) {
		if (localFile.exists()) {
			FileInputStream fis = null;
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(localFile);
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = fis.read(buffer)) != -1) {
					md5.update(buffer, 0, length);
				}

				String localChecksum = Utils.byteArrayToHex(md5.digest());
				logger.info("已经下载的md5={}", localChecksum);
				if (localChecksum.equalsIgnoreCase(response.getMD5())) {
					// 对比MD5没问题
					logger.info("全量包已经下载的大小和请求的MD5一样");
					return true;
				}
			} catch (Exception e) {
			} finally {
				FileHelper.close(fis);
			}
		}

		return false;
	}

	/**
	 * 全量下载链接
	 */
	private HttpURLConnection networkConnections(URL url){
		// -1 marks a full download, but getConnection ignores the value, so both overloads issue
		// the same plain GET.
		return getConnection(url, -1);
	}

	/**
	 * 构建增量下载链接
	 */
	private HttpURLConnection networkConnections(URL url, long progress) {
		return getConnection(url, progress);
	}

	private HttpURLConnection getConnection(URL url, long progress){
		HttpURLConnection httpConnection = null;
		try {
			// Only a 5 s connect timeout is set; any error here is swallowed and null is returned,
			// which downloadImpl's catch then handles.
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("GET");
			httpConnection.setConnectTimeout(5000);
		} catch (Exception e) {
		}

		return httpConnection;
	}
}
