/*
 * Grab bag of static helpers for app, device, network, location and timing checks. Most methods
 * delegate straight to SystemUtils, NetworkUtils, AppUtils or PackageManager. The install-age
 * checks read install_time from SaveData, so SaveData.open must have run first. The only state
 * kept here is the last accepted tap time for checkBtnTime and one background executor shared by
 * every run call.
 */
package com.elvedex.common.utils;

import com.elvedex.common.SaveData;
import android.provider.Settings;
import android.net.Uri;
import android.content.Intent;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.qt.common.utils.NetworkUtils;
import com.qt.common.utils.SystemUtils;

import java.io.File;
import java.util.Collection;

/**
 * 应用与设备信息的静态工具；设备和版本信息取自 SystemUtils。
 */
public class AppHelper {

    /** A file naming the RPC environment (online, pre_online, test, dev or custom). */
    public static final String RPC_TEST_FILE = new File(Environment.getExternalStorageDirectory(), "rpc_environment.txt").getAbsolutePath();

    public static boolean checkCollection(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isMainThread() {
        // Threads without a Looper get null from myLooper, so they count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getPackageName(Context context) {
        return SystemUtils.INSTANCE.getPackageName(context);
    }

    public static String getAppName(Context context) {
        return SystemUtils.INSTANCE.getAppName(context);
    }

    public static String getVersionName(Context context) {
        return SystemUtils.INSTANCE.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return SystemUtils.INSTANCE.getVersionCode(context);
    }

    public static String getIMEI(Context context) {
        return SystemUtils.INSTANCE.getIMEI(context);
    }

    public static String getDeviceBrand() {
        return SystemUtils.INSTANCE.getSystemBrand();
    }

    public static String getSystemModel() {
        return SystemUtils.INSTANCE.getSystemModel();
    }

    public static String getSystemVersion() {
        return SystemUtils.INSTANCE.getSystemVersion();
    }

    /** The application meta-data value of that key, or null. */
    public static String getMetaDataByKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. Values are turned into
            // text with String.valueOf, so an integer 5 becomes "5".
            return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean getGpsState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService can return null, and that case reports the provider as off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean getNetLocationState(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isNetWorkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isInstallOver7Days() {
        // A missing install_time defaults to now, which gives a difference near 0, so the result
        // is false until the key is stored. 7 * 24 * 3600 is 604800 and stays in int range, and
        // the L on 1000 makes the product, 604800000, a long.
        return System.currentTimeMillis() - SaveData.getLong("install_time", System.currentTimeMillis()) > 7 * 24 * 3600 * 1000L;
    }

    /** The permission prompts wait until two days after install. */
    public static boolean isOverRectifyTime() {
        // Two days is 172800000 ms; the same missing-key default applies.
        return System.currentTimeMillis() - SaveData.getLong("install_time", System.currentTimeMillis()) > 2 * 24 * 3600 * 1000L;
    }

    /** Opens this app's page in the system settings. */
    public static void goAppDetail(Activity activity) {
        // The data URI is package:<this package>, which tells the settings screen which app to
        // show.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** True when index is a position inside the list. */
    public static boolean checkCollection(java.util.List<?> list, int index) {
        // An index equal to size is rejected: for a 3-item list, 0 to 2 pass and 3 fails.
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * Starts at 0, so the first tap is always accepted.
     */
    private static long sLastClick;

    /** True for a tap within 500 ms of the last accepted one: the caller drops it. */
    public static boolean checkBtnTime() {
        long now = System.currentTimeMillis();
        // Taps at 0, 300 and 600 ms: the tap at 300 is dropped and does not move sLastClick, so
        // 600 is measured from 0 and accepted. Math.abs also drops a tap when the clock has moved
        // back by less than 500 ms.
        if (Math.abs(now - sLastClick) < 500) return true;
        sLastClick = now;
        return false;
    }

    public static boolean checkLoctionPermission() {
        return com.blankj.utilcode.util.PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static String getAppChannel() {
        return com.teldalin.apptools.AppTools.getChannel();
    }

    public static org.slf4j.Logger getLogger() {
        return org.slf4j.LoggerFactory.getLogger("AppHelper");
    }

    /** Logs and returns the heap use of this process. */
    public static String getMemoryInfo() {
        Runtime rt = Runtime.getRuntime();
        // Shifting right by 20 turns bytes into whole mebibytes, truncating: 268435456 bytes gives
        // 256.
        String info = "max:" + (rt.maxMemory() >> 20) + "M,total:" + (rt.totalMemory() >> 20) + "M,free:" + (rt.freeMemory() >> 20) + "M";
        getLogger().info(info);
        return info;
    }

    /** The Baidu content-feed ad SDK is not in this build, so its row is never shown. */
    public static boolean isShowBaiduAd() {
        return false;
    }

    /**
     * Separate from BaseApplication.mPool; tasks passed to run execute one after another on this
     * single thread.
     */
    private static final java.util.concurrent.ExecutorService sPool = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs the task on the shared background thread. */
    public static void run(Runnable runnable) {
        sPool.execute(runnable);
    }

    /**
     * Groups names by the upper-case initial of their pinyin (PingYinConstant first, then ICU's
     * Han-Latin on API 29+); names without a Latin initial go under "#".
     */
    public static java.util.Map<String, java.util.List<String>> getLatterMap(java.util.List<String> names) {
        java.util.Map<String, java.util.List<String>> map = new java.util.HashMap<>();
        if (names == null) return map;
        // android.icu has Transliterator only from API 29, so older devices rely on
        // PingYinConstant alone.
        android.icu.text.Transliterator han = android.os.Build.VERSION.SDK_INT >= 29 ? android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
        for (String name : names) {
            // Null and empty names are skipped, not filed under #.
            if (android.text.TextUtils.isEmpty(name)) continue;
            String pinyin = PingYinConstant.getPinyin(name);
            if (pinyin == null && han != null) pinyin = han.transliterate(name);
            // A null or empty pinyin counts as #. A pinyin of "bei jing" gives B, while one
            // starting with a digit fails the A to Z test on the next line and goes to #.
            char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String key = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            java.util.List<String> list = map.get(key);
            // Each list keeps the input order; the HashMap defines no order across keys.
            if (list == null) map.put(key, list = new java.util.ArrayList<>());
            list.add(name);
        }
        return map;
    }

    /** The active network's type name (WIFI, MOBILE...), or "NONE". */
    public static String getNetworkType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connectivity service or no active network, the result is the literal NONE.
        return info == null ? "NONE" : info.getTypeName();
    }

    /** Writes one line of the location log (the same log as the location services). */
    public static void onLocationLog(String msg) {
        com.elvedex.caiyundata.Global.create().saveLog(msg);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return com.qt.common.utils.AppUtils.isAppInstalled(context, packageName);
    }

    public static void startApp(Context context, String packageName) {
        com.qt.common.utils.AppUtils.launchApplication(context, packageName);
    }

    public static boolean isDebugable(Context context) {
        // FLAG_DEBUGGABLE is a single bit of flags, so any nonzero masked value means the app is
        // debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
