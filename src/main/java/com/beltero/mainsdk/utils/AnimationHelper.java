/*
 * Keeps animation files under the app's external Downloads folder, in an animation directory that
 * holds anis.zip and the unpacked anis folder. initAniRes works from the cheapest case down: a
 * complete anis folder only records success, an existing zip is unpacked, and otherwise Downloader
 * fetches the zip and its success callback unpacks it. Unpacking runs on its own thread and saves
 * the outcome with setState. On success it also posts an AnimEvent on the default EventBus.
 * getImagePath and getJsonInputStream then index into the unpacked folder.
 */
package com.beltero.mainsdk.utils;

import android.os.Environment;

import com.elvedex.common.FileHelper;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.rpc.util.Downloader;
import com.beltero.mainsdk.events.AnimEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 下载动画资源的帮助类

public class AnimationHelper {
    /**
     * Created eagerly when the class loads, so BaseApplication's instance must already exist at
     * first use, because the constructor reads its external files directory.
     */
    public static AnimationHelper mInstance = new AnimationHelper();
    Logger mLogger = LoggerFactory.getLogger("AnimationHelper");
    File zipFile;
    String zipName = "anis.zip";
    File dirFile;
    String dirName = "anis";
    String parentDir = "animation";
    private static final String ANIM_DOWNLOADED = "ani_downloaded";


    private AnimationHelper() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir = new File(dir, parentDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        zipFile = new File(dir, zipName);
        dirFile = new File(dir, dirName);

    }

    //初始化动画资源
    public void initAniRes() {
        mLogger.info("初始化动画资源");
        if (!checkAniFiles()) {
            if (!checkZipFile()) {
                downloadZip();
            } else {
                unZipFile(zipFile, dirFile);
            }
        } else {
            mLogger.info("动画资源存在");
            setState(true);
        }
    }

    //设置是否已下载
    public void setState(boolean isOK) {
        SaveData.putBoolean(ANIM_DOWNLOADED, isOK);
    }

    public boolean getState() {
        return SaveData.getBoolean(ANIM_DOWNLOADED, false);
    }

    //检查动画文件夹下是否有完整的文件
    public boolean checkAniFiles() {
        if (dirFile != null) {
            if (dirFile.exists()) {
                File[] files = dirFile.listFiles();
                // A folder counts as complete only when it lists exactly 8 entries; 7 or 9 entries
                // send initAniRes on to the zip or a new download.
                if (files != null && files.length == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    //检查目录下有没有zip包
    public boolean checkZipFile() {
        if (zipFile != null && zipFile.exists()) {
            return true;
        }
        return false;
    }

    public void downloadZip() {
        mLogger.info("开始下载动画资源");
        Downloader dd = new Downloader(parentDir, zipName);
        if (dd.checkExisted()) {
            mLogger.info("已经下载成功了");
            unZipFile(dd.getFile(), dirFile);
        } else {
            mLogger.info("开始下载");
            dd.setCallback(new Downloader.CallBack() {

                @Override
                public void onSuccess(File file) {
                    unZipFile(file, dirFile);
                }

                @Override
                public void onError() {
                    mLogger.info("下载失败");
                    setState(false);
                }
            });
            dd.doDownload("https://config.example/animation/anis.zip");
        }
    }

    private void unZipFile(File src, File dest) {
        if (src != null && src.exists()) {
            mLogger.info("解压缩动画资源:{}", src.getAbsolutePath());
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Unpacks into the parent of dest, so the anis folder that checkAniFiles
                    // inspects has to come from the zip's top level.
                    if (FileHelper.unZip(src.getAbsolutePath(), dest.getParentFile().getAbsolutePath())) {
                        mLogger.info("解压成功,dest:{}，是否存在：{}", dest.getAbsolutePath(), dest.exists());
                        setState(true);
                        EventBus.getDefault().post(new AnimEvent());
                    } else {
                        mLogger.info("解压失败");
                        setState(false);
                    }
                }
            }.start();

        } else {
            mLogger.info("指定文件不存在无法解压缩");
        }
    }

    public String getImagePath() {
        // Takes the second entry of the anis folder and returns the path of that entry's first
        // child; before unpacking, listFiles returns null and this throws.
        return dirFile.listFiles()[1].listFiles()[0].getAbsolutePath();
    }

    public FileInputStream getJsonInputStream() {
        File jsonfile = dirFile.listFiles()[1].listFiles()[1];
        FileInputStream fileInputStream = null;
        try {
            mLogger.info("getJsonInputStream:{}", jsonfile.getAbsolutePath());
            fileInputStream = new FileInputStream(jsonfile);
            return fileInputStream;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the file could not be opened, so callers get null and must check for
        // it.
        return fileInputStream;
    }


}
