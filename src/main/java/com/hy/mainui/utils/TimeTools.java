/*
 * Keeps process-wide timing state in static fields. The package's install or update time is read
 * once by initBuildTime, and the home screen's last pause time is reset by initTimeTools.
 * getBuildTime returns 0 until initBuildTime has run.
 */
package com.hy.mainui.utils;

import android.content.pm.PackageManager;

import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;

/**
 * 时间工具：构建时间、安装天数、上次退到后台的时间。
 */
public class TimeTools {

    /** When the home screen last paused; 0 until the first pause. */
    public static long lastPauseTime;
    private static long buildTime;

    /** The build time is the time this package was installed or last updated. */
    public static void initBuildTime() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            buildTime = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the current time is used instead.
            buildTime = System.currentTimeMillis();
        }
    }

    public static long getBuildTime() {
        return buildTime;
    }

    /** Requests the server time, whose offset the app's clock keeps (ServerTimeManager). */
    public static void initBjServerTime() {
        com.qt.common.http.servertime.ServerTimeManager.INSTANCE.startRequestServerTime();
    }

    /** A new splash starts a new session: no pause seen yet. */
    public static void initTimeTools() {
        lastPauseTime = 0;
    }

    public static boolean isInstallOverDays(int days) {
        // With no saved install time the current time is used, so the difference is about 0 and
        // the result is false. For days = 3 the bound is 259,200,000 ms.
        long installTime = SaveData.getLong("install_time", System.currentTimeMillis());
        return System.currentTimeMillis() - installTime > days * 24 * 3600 * 1000L;
    }
}
