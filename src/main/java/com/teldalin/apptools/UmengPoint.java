/*
 * Picks the analytics app key for the current build flavour by testing AppTools flags in turn. The
 * checks are independent ifs, so when several flags are true the last matching block decides, and
 * the Sileme check can override all the others. Four flavours switch to the 5173 key when the 5173
 * channel flag is also set.
 */
package com.teldalin.apptools;

public class UmengPoint {

    /**
     * Kept between calls and assigned only when a flag matches, so with no match the previous
     * result is returned; on the first call that is null.
     */
    private static String umengKey;

    public static String getUmengAppKey() {
        if (AppTools.isCalendarLucky()) {
            umengKey = "YOUR_UMENG_APP_KEY_LUCKY";
            if (AppTools.isChannel5173()
            ) {
                umengKey = "YOUR_UMENG_APP_KEY_5173";
            }
        }
        if (AppTools.isCalendarWNL()) {
            umengKey = "YOUR_UMENG_APP_KEY_WNL";
        }
        if (AppTools.isCalendarCn()) {
            umengKey = "YOUR_UMENG_APP_KEY_CN";
        }
        if (AppTools.isCalendarHao()) {
            umengKey = "YOUR_UMENG_APP_KEY_HAO";
            if (AppTools.isChannel5173())
                umengKey = "YOUR_UMENG_APP_KEY_5173";

        }
        if (AppTools.isCalendarPure()) {
            umengKey = "YOUR_UMENG_APP_KEY_PURE";
        }
        if (AppTools.isCalendarFree()) {
            umengKey = "YOUR_UMENG_APP_KEY_FREE";
        }
        if (AppTools.isCalendarReal()) {
            umengKey = "YOUR_UMENG_APP_KEY_REAL";
        }
        if (AppTools.isCalendarTianqi()) {
            umengKey = "YOUR_UMENG_APP_KEY_TIANQI";
            if (AppTools.isChannel5173()) {
                umengKey = "YOUR_UMENG_APP_KEY_5173";
            }
        }
        if (AppTools.isCalendarJili()) {
            umengKey = "YOUR_UMENG_APP_KEY_JILI";
        }
        if (AppTools.isCalendarAI()) {
            umengKey = "YOUR_UMENG_APP_KEY_AI";
            if (AppTools.isChannel5173()) {
                umengKey = "YOUR_UMENG_APP_KEY_5173";
            }
        }
        if (AppTools.isCalendar5173()) {
            umengKey = "YOUR_UMENG_APP_KEY_5173";
        }
        if (AppTools.isCalendarSileme()){
            umengKey = "YOUR_UMENG_APP_KEY_SILEME";
        }
        return umengKey;
    }
}
