/*
 * Static helpers for the app. They copy text to the clipboard, close streams and cursors while
 * allowing null, read an asset or raw resource into one string, build and create storage folders,
 * delete files, and start or stop services. Asset and raw reads both go through
 * readStringFromStream. The update, download and share folders all sit under
 * getAppStorageDirectory. Many helpers catch failures and return null or do nothing instead of
 * throwing.
 */
package com.elvedex.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {

    /**
     * 字符串复制到剪切板
     */
    public static void clipboard(Context context, String string) {
        // TextUtils.isEmpty is true for both null and "", so neither is copied; a null context
        // also returns here before getSystemService would be called on it.
        if (TextUtils.isEmpty(string) || null == context)
            return;
        // This is the android.text variant of ClipboardManager, whose setText places plain text on
        // the clipboard.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(string);
    }

    /**
     * Does nothing for null and prints a close failure instead of rethrowing it, so it can sit in
     * finally blocks without replacing the method's result.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) { // 关闭资源
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same null-tolerant close as closeStream, for database cursors.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) { // 关闭资源
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing asset or any read error is caught, so the result is null; the stream is closed in
     * finally either way.
     */
    public static String getStringFromAssetFile(Context context, String fileName) {
        String resultStr = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            resultStr = readStringFromStream(is);
        } catch (Exception e) {
        } finally {
            AppUtils.closeStream(is);
        }
        return resultStr;
    }

    /**
     * An unknown resource id throws inside the try, so the result is null, as with a read error.
     */
    public static String getStringFromRawFile(Context context, int resId) {
        String resultStr = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            resultStr = readStringFromStream(is);
        } catch (Exception e) {
        } finally {
            AppUtils.closeStream(is);
        }
        return resultStr;
    }

    /**
     * The reader uses the platform default charset; any read error leaves the result null.
     */
    private static String readStringFromStream(InputStream is) {
        String resultStr = null;
        InputStreamReader isr = null;
        BufferedReader buffreader = null;
        try {
            isr = new InputStreamReader(is);
            buffreader = new BufferedReader(isr);
            String line;
            StringBuffer sb = new StringBuffer("");
            // Lines are appended with no separator, so line breaks are dropped: a file holding "a"
            // and "b" on two lines comes back as "ab".
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }
            resultStr = sb.toString();
        } catch (Exception e) {
        } finally {
            // Closing the BufferedReader also closes the reader and stream it wraps; the callers
            // still close the stream themselves.
            AppUtils.closeStream(buffreader);
            AppUtils.closeStream(isr);
        }
        return resultStr;
    }

    /**
     * 本应用存储目录
     */
    public static File getAppStorageDirectory() {
        // The path is the external storage root plus a fixed folder name. mkdirs runs only when
        // that folder is absent, creates missing parents too, and its result is not checked.
        File dir = Environment.getExternalStorageDirectory();
        dir = new File(dir, "Calendar2345");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 更新文件目录
     */
    public static File getUpdateStorageDirectory() {
        // The update, download and share getters each resolve a named child of the app folder and
        // create it on first use, the same way the parent is created.
        File dir = new File(getAppStorageDirectory(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDownloadDirectory() {
        File dir = new File(getAppStorageDirectory(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 分享文件目录
     */
    public static File getShareStorageDirectory() {
        File dir = new File(getAppStorageDirectory(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除文件，目录则递归删除其中的文件
     */
    public static void deleteFile(String filePath) {
        // A plain file is deleted. For a directory, its files are deleted and its subdirectories
        // recursed into, but no directory itself is removed, so an empty folder tree remains. A
        // null path makes new File throw, and the catch prints that.
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
            } else {
                File[] list = file.listFiles();
                // listFiles gives null when the directory cannot be listed; that case and an empty
                // directory both end here.
                if (list == null || list.length <= 0) {
                    return;
                }
                for (File f : list) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteFile(f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动服务
     */
    public static void startService(Context context, Intent i) {
        // A null context or intent is ignored. Failures from startService, such as the platform
        // refusing a background start, are printed and not thrown.
        if (context == null || i == null) {
            return;
        }
        try {
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startService(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return;
        }
        // Builds an explicit intent for the class and hands it to the Intent overload, which holds
        // the try/catch.
        startService(context, new Intent(context, cls));
    }

    public static void startService(Context context, ComponentName name) {
        if (context == null || name == null) {
            return;
        }
        // setComponent on an empty Intent makes it target exactly the named service.
        Intent i = new Intent();
        i.setComponent(name);
        startService(context, i);
    }

    /**
     * 停止服务
     */
    public static void stoptService(Context context, Intent i) {
        // Stop counterpart of the Intent overload of startService, with the same null checks and
        // printed failures; the ComponentName overload below delegates here.
        if (context == null || i == null) {
            return;
        }
        try {
            context.stopService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止服务
     */
    public static void stopService(Context context, ComponentName name) {
        if (context == null || name == null) {
            return;
        }
        Intent i = new Intent();
        i.setComponent(name);
        stoptService(context, i);
    }

    /**
     * 创建缓存目录 返回缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Uses the external cache folder when external storage is mounted or not removable,
        // otherwise the internal cache folder, then creates uniqueName under it. With storage
        // unmounted and removable, the result is <internal cache>/uniqueName. The result is null
        // when neither folder is available or anything throws.
        try {
            Context appContext = context.getApplicationContext();
            String cachePath = null;
            // 外存可用的情况下
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()) {
                    File filePath = appContext.getExternalCacheDir();
                    if (filePath != null) cachePath = filePath.getPath();
                }
            } catch (Exception e) {
                // The state checks may throw, and getExternalCacheDir may return null; both leave
                // cachePath null, so the internal folder is used.
                cachePath = null;
            }
            // APP内部存储路径
            if (cachePath == null) {
                File fullPath = appContext.getCacheDir();
                if (fullPath == null) {
                    return null;
                } else {
                    cachePath = fullPath.getPath();
                }
            }
            File myAppCachePath = new File(cachePath + File.separator + uniqueName);
            if (!myAppCachePath.exists()) {
                myAppCachePath.mkdirs();
            }
            return myAppCachePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
