/*
 * Static fields for the home icon. initWeatherToken only turns the switch off. The image, app id
 * and path fields are assigned nowhere in this file and keep whatever value they last had.
 */
package com.teldalin.apptools;

/**
 * The weather token and the home "index icon" (a mini-program entry). This build defines no
 * token service, so the icon switch stays off.
 */
public class TokenUtils {

    public static boolean indexIconSwitch;
    public static String indexIconImage;
    public static String indexIconAppID;
    public static String indexIconPath;

    public static void initWeatherToken() {
        indexIconSwitch = false;
    }
}
