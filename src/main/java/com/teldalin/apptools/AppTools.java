/*
 * Static switches shared across the app: the product short name and store channel from
 * BuildConfig.FLAVOR, the screen size in pixels, the application context and the remote ad flag.
 * Each init method must run before its getter. getPackageName needs initBaseApplicationContext,
 * getChannel returns "" until initChannel runs, and the screen getters return 0 until
 * initScreenWidthHeightInPx runs. The product checks compare getShortName with fixed names, so at
 * most one of them is true.
 */
package com.teldalin.apptools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.elvedex.common.SaveData;
import com.teldalin.hycalendar.BuildConfig;

import java.util.Random;

/**
 * App-wide switches. The build flavour is "<shortName>_<channel>" (e.g. "sc_tengxun"): the short
 * name picks the product, the channel the store.
 */
public class AppTools {

    private static Context sContext;
    private static String sChannel = "";
    private static int sScreenWidth;
    private static int sScreenHeight;
    /** Set from the remote ad switch; ads stay off until it says otherwise. */
    private static boolean sShowAd;

    public static void initBaseApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void initChannel(Context context) {
        String flavor = BuildConfig.FLAVOR;
        // For "sc_tengxun", '_' is at index 2 and the channel is "tengxun". A flavor without '_'
        // gives indexOf -1, so the whole flavor becomes the channel.
        sChannel = flavor.substring(flavor.indexOf('_') + 1);
    }

    public static void initScreenWidthHeightInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        // These values are captured once; a later rotation or resize does not update them.
        sScreenHeight = dm.heightPixels;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getShortName() {
        String flavor = BuildConfig.FLAVOR;
        // "sc_tengxun" gives "sc". Without '_' the whole flavor is returned, so short name and
        // channel are then equal.
        return flavor.contains("_") ? flavor.substring(0, flavor.indexOf('_')) : flavor;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static long getBuildTimeBySeconds() {
        // Returns 0 until TimeTools.initBuildTime has run; milliseconds are truncated to whole
        // seconds.
        return com.hy.mainui.utils.TimeTools.getBuildTime() / 1000;
    }

    /** Every product asks the remote switch whether to show ads. */
    public static boolean isRewardVideoApp() {
        return true;
    }

    public static void setShowRewardVideoAd(boolean show) {
        sShowAd = show;
    }

    public static boolean isShowCsjAds() {
        return sShowAd;
    }

    public static boolean isChannelHuawei() {
        return "huawei".equals(sChannel);
    }

    /**
     * This checks the part after '_', while isCalendar5173 checks the part before it.
     */
    public static boolean isChannel5173() {
        return "5173".equals(sChannel);
    }

    public static boolean isIsShowLuckyInsert() {
        // Needs both the remote ad switch to be on and the product to be "lucky".
        return sShowAd && isCalendarLucky();
    }

    /** The tools grid shows from the third day after install. */
    public static boolean isShowLuckyTools() {
        long installTime = SaveData.getLong("install_time", 0L);
        // The bound is 172,800,000 ms. With no saved install time, 0 is used, so the check is
        // true.
        return System.currentTimeMillis() - installTime > 2 * 24 * 3600 * 1000L;
    }

    public static boolean isCalendarLucky() {
        return "lucky".equals(getShortName());
    }

    public static boolean isCalendarWNL() {
        return "wnl".equals(getShortName());
    }

    public static boolean isCalendarCn() {
        return "cn".equals(getShortName());
    }

    public static boolean isCalendarHao() {
        return "hao".equals(getShortName());
    }

    public static boolean isCalendarPure() {
        return "purecalendar".equals(getShortName());
    }

    public static boolean isCalendarFree() {
        return "freecalendar".equals(getShortName());
    }

    public static boolean isCalendarReal() {
        return "realcalendar".equals(getShortName());
    }

    public static boolean isCalendarTianqi() {
        return "tianqicalendar".equals(getShortName());
    }

    public static boolean isCalendarJili() {
        return "jili".equals(getShortName());
    }

    public static boolean isCalendarAI() {
        return "aicalendar".equals(getShortName());
    }

    public static boolean isCalendar5173() {
        return "5173".equals(getShortName());
    }

    public static boolean isCalendarSileme() {
        return "sileme".equals(getShortName());
    }

    public static int getScreenWidthInPx() {
        return sScreenWidth;
    }

    public static int getScreenHeightInPx() {
        return sScreenHeight;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A random int from 0 to n-1. */
    public static int getRandomInt(int n) {
        // n must be positive, or Random.nextInt throws IllegalArgumentException; a new Random is
        // created on each call.
        return new Random().nextInt(n);
    }
}
