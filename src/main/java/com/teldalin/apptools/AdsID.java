/*
 * Maps the current app's short name, taken from AppTools.getShortName, to the ad-slot ids for each
 * ad kind: app id, full-screen insert, first and second home feeds, exit feed, splash and reward
 * video. Each getter switches on that name, writes the result into its own static field and
 * returns it, so the field holds the value from the last call. Any unlisted name gives an empty
 * string. For some names an id is returned only when AppTools.isChannel5173 is true, and an empty
 * string otherwise. AdsInfoFlow picks one of the feed getters by ad location.
 */
package com.teldalin.apptools;

//广告id集合
public class AdsID {
    //图片链接-互动
    public static final String hudongImageUrl = "http://calendar.example/images/ad_hudong.gif";
    public static final String hudongTargetUrl = "http://interact.example";


    //互动弹出窗口电话
    public static  String hudongPhone;

    //穿山甲广告
    //穿山甲AppID
    private static String csjAppID;
    /**
     * Eleven short names have an app id; any other name, including one that differs only in letter
     * case, gets an empty string. A null short name would make the string switch throw
     * NullPointerException.
     */
    public static String getCsjAppID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                csjAppID = "YOUR_CSJ_APP_ID_AICALENDAR";
                break;
            case "realcalendar" :
                csjAppID = "YOUR_CSJ_APP_ID_REALCALENDAR";
                break;
            case "freecalendar" :
                csjAppID = "YOUR_CSJ_APP_ID_FREECALENDAR";
                break;
            case "purecalendar" :
                csjAppID = "YOUR_CSJ_APP_ID_PURECALENDAR";
                break;
            case "5173" :
                csjAppID = "YOUR_CSJ_APP_ID_5173";
                break;
            case "lucky" :
                csjAppID = "YOUR_CSJ_APP_ID_LUCKY";
                break;
            case "tianqicalendar" :
                csjAppID = "YOUR_CSJ_APP_ID_TIANQICALENDAR";
                break;
            case "wnl" :
                csjAppID = "YOUR_CSJ_APP_ID_WNL";
                break;
            case "hao" :
                csjAppID = "YOUR_CSJ_APP_ID_HAO";
                break;
            case "cn" :
                csjAppID = "YOUR_CSJ_APP_ID_CN";
                break;
            case "sileme" :
                csjAppID = "YOUR_CSJ_APP_ID_SILEME";
                break;
            default :
                // Unlisted names get an empty id, which also overwrites any id left in the field
                // by an earlier call.
                csjAppID = "";
        }
        return csjAppID;
    }


    //穿山甲-全屏插屏广告广告ID
    private static String csjNewInsertID;
    /**
     * Only six names are handled. aicalendar and tianqicalendar return their id only when
     * isChannel5173 is true. For example, aicalendar with the check false returns an empty string,
     * and with it true returns the aicalendar insert id. lucky, 5173, hao and cn return their id
     * unconditionally. realcalendar, freecalendar, purecalendar, wnl, sileme and any other name
     * get an empty string.
     */
    public static String getCsjNewInsertID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                // The field is reset first so that a false channel check returns an empty string
                // rather than an id kept in the shared field from an earlier call.
                csjNewInsertID = "";
                if (AppTools.isChannel5173()) {
                    csjNewInsertID = "YOUR_CSJ_CODE_ID_AICALENDAR_INSERT";
                }
                break;
            case "tianqicalendar" :
                csjNewInsertID = "";
                if (AppTools.isChannel5173()) {
                    csjNewInsertID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_INSERT";
                }
                break;
            case "lucky" :
                csjNewInsertID = "YOUR_CSJ_CODE_ID_LUCKY_INSERT";
                break;
            case "5173" :
                csjNewInsertID = "YOUR_CSJ_CODE_ID_5173_INSERT";
                break;
            case "hao" :
                csjNewInsertID = "YOUR_CSJ_CODE_ID_HAO_INSERT";
                break;
            case "cn" :
                csjNewInsertID = "YOUR_CSJ_CODE_ID_CN_INSERT";
                break;
            default :
                csjNewInsertID = "";
        }
        return csjNewInsertID;
    }


    //穿山甲-首页信息流
    private static String csjHomeFirstInfoFlowID;
    /**
     * Covers the same eleven names as getCsjAppID, with no channel check; any other name gives an
     * empty string.
     */
    public static String getCsjHomeFirstInfoFlowID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_AICALENDAR_FIRST_FEED";
                break;
            case "realcalendar" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_REALCALENDAR_FIRST_FEED";
                break;
            case "freecalendar" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_FREECALENDAR_FIRST_FEED";
                break;
            case "purecalendar" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_PURECALENDAR_FIRST_FEED";
                break;
            case "5173" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_5173_FIRST_FEED";
                break;
            case "lucky" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_LUCKY_FIRST_FEED";
                break;
            case "tianqicalendar" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_FIRST_FEED";
                break;
            case "wnl" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_WNL_FIRST_FEED";
                break;
            case "hao" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_HAO_FIRST_FEED";
                break;
            case "cn" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_CN_FIRST_FEED";
                break;
            case "sileme" :
                csjHomeFirstInfoFlowID = "YOUR_CSJ_CODE_ID_SILEME_FIRST_FEED";
                break;
            default :
                csjHomeFirstInfoFlowID = "";
        }
        return csjHomeFirstInfoFlowID;
    }


    //穿山甲-二楼信息流
    private static String csjHomeSecondInfoFlowID;
    /**
     * Same shape as getCsjNewInsertID: aicalendar and tianqicalendar depend on isChannel5173,
     * lucky, 5173, hao and cn always get their id, and all others get an empty string.
     */
    public static String getCsjHomeSecondInfoFlowID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                // Cleared before the channel check so that a false result cannot leave a stale id
                // from an earlier call.
                csjHomeSecondInfoFlowID = "";
                    if (AppTools.isChannel5173()) {
                        csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_AICALENDAR_SECOND_FEED";
                    }
                break;
            case "tianqicalendar" :
                csjHomeSecondInfoFlowID = "";
                    if (AppTools.isChannel5173()) {
                        csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_SECOND_FEED";
                    }
                break;
            case "lucky" :
                csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_LUCKY_SECOND_FEED";
                break;
            case "5173" :
                csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_5173_SECOND_FEED";
                break;
            case "hao" :
                csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_HAO_SECOND_FEED";
                break;
            case "cn" :
                csjHomeSecondInfoFlowID = "YOUR_CSJ_CODE_ID_CN_SECOND_FEED";
                break;
            default :
                csjHomeSecondInfoFlowID = "";
        }
        return csjHomeSecondInfoFlowID;
    }

    //穿山甲-退出广告（信息流）
    private static String csjExitAppID;
    /**
     * Handles the same six names as the second-feed getter, with aicalendar and tianqicalendar
     * gated by isChannel5173; any other name gives an empty string.
     */
    public static String getCsjExitAppID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                // Cleared first, as in the other gated cases, so that a false channel check yields
                // an empty string.
                csjExitAppID = "";
                if (AppTools.isChannel5173()) {
                    csjExitAppID = "YOUR_CSJ_CODE_ID_AICALENDAR_SECOND_FEED";
                }
                break;
            case "tianqicalendar" :
                csjExitAppID = "";
                if (AppTools.isChannel5173()) {
                    csjExitAppID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_SECOND_FEED";
                }
                break;
            case "lucky" :
                csjExitAppID = "YOUR_CSJ_CODE_ID_LUCKY_EXIT";
                break;
            case "5173" :
                csjExitAppID = "YOUR_CSJ_CODE_ID_5173_SECOND_FEED";
                break;
            case "hao" :
                csjExitAppID = "YOUR_CSJ_CODE_ID_HAO_EXIT";
                break;
            case "cn" :
                csjExitAppID = "YOUR_CSJ_CODE_ID_CN_EXIT";
                break;
            default :
                csjExitAppID = "";
        }
        return csjExitAppID;
    }

    //穿山甲-开屏广告
    private static String csjOpenScreenID;
    /**
     * Covers all eleven names with no channel check; an unlisted name gives an empty string.
     */
    public static String getCsjOpenScreenID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_AICALENDAR_SPLASH";
                break;
            case "realcalendar" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_REALCALENDAR_SPLASH";
                break;
            case "freecalendar" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_FREECALENDAR_SPLASH";
                break;
            case "purecalendar" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_PURECALENDAR_SPLASH";
                break;
            case "5173" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_5173_SPLASH";
                break;
            case "lucky" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_LUCKY_SPLASH";
                break;
            case "tianqicalendar" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_SPLASH";
                break;
            case "wnl" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_WNL_SPLASH";
                break;
            case "hao" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_HAO_SPLASH";
                break;
            case "cn" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_CN_SPLASH";
                break;
            case "sileme" :
                csjOpenScreenID = "YOUR_CSJ_CODE_ID_SILEME_SPLASH";
                break;
            default :
                csjOpenScreenID = "";
        }
        return csjOpenScreenID;
    }

    //穿山甲-激励模板视频
    private static String csjRewardVideoID;
    /**
     * Five names are handled. aicalendar, tianqicalendar and lucky need isChannel5173 to be true;
     * 5173 and hao always get their id. Every other name, and a gated name when the check is
     * false, returns an empty string.
     */
    public static String getRewardVideoID() {
        switch (AppTools.getShortName()) {
            case "aicalendar" :
                csjRewardVideoID = "";
                if (AppTools.isChannel5173()) {
                    csjRewardVideoID = "YOUR_CSJ_CODE_ID_AICALENDAR_REWARD";
                }
                break;
            case "tianqicalendar" :
                csjRewardVideoID = "";
                if (AppTools.isChannel5173()) {
                    csjRewardVideoID = "YOUR_CSJ_CODE_ID_TIANQICALENDAR_REWARD";
                }
                break;
            case "lucky" :
                csjRewardVideoID = "";
                if (AppTools.isChannel5173()) {
                    csjRewardVideoID = "YOUR_CSJ_CODE_ID_LUCKY_REWARD";
                }
                break;
            case "5173" :
                csjRewardVideoID = "YOUR_CSJ_CODE_ID_5173_REWARD";
                break;
            case "hao" :
                csjRewardVideoID = "YOUR_CSJ_CODE_ID_HAO_REWARD";
                break;
            default :
                csjRewardVideoID = "";
        }
        return csjRewardVideoID;
    }

}
