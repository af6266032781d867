/*
 * Every check compares the start of BuildConfig.FLAVOR with a short name followed by an
 * underscore.
 */
package com.elvedex.common;

import com.teldalin.hycalendar.BuildConfig;

/**
 * Which weather app this build is, read from the build flavour's short name ("ss_…", "hy_…", …).
 */
public class AppConfig {

    private static boolean isApp(String shortName) {
        // The underscore keeps the names apart: "ssyb_x" starts with "ssyb_" but not with "ss_",
        // so isAppSS is false for that flavor.
        return BuildConfig.FLAVOR.startsWith(shortName + "_");
    }

    public static boolean isAppHy() {
        return isApp("hy");
    }

    public static boolean isAppSS() {
        return isApp("ss");
    }

    public static boolean isAppSSYB() {
        return isApp("ssyb");
    }

    public static boolean isAppZAO() {
        return isApp("zao");
    }

    public static boolean isAppZhun() {
        return isApp("zhun");
    }
}
