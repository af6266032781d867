/*
 * Opens WeChat mini programs using the WeChat app ID of the current flavour. initAppID resolves
 * that ID from AppTools flags and is rerun by each public method, so appID holds the result for
 * the flags at that call. An empty ID makes the open methods return without touching the SDK.
 */
package com.teldalin.apptools;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChat {

    public static String appID = "";

    private static void initAppID() {
        // An else-if chain, so the first true flag wins, unlike the last-wins order used for the
        // analytics key; when no flag matches, appID is reset to empty.
        if (AppTools.isCalendarLucky())
            appID = "YOUR_WECHAT_APP_ID_LUCKY";
        else if (AppTools.isCalendarCn())
            appID = "YOUR_WECHAT_APP_ID_CN";
        else if (AppTools.isCalendarHao())
            appID = "YOUR_WECHAT_APP_ID_HAO";
        else if (AppTools.isCalendarTianqi())
            appID = "YOUR_WECHAT_APP_ID_TIANQI";
        else if (AppTools.isCalendarReal())
            appID = "YOUR_WECHAT_APP_ID_REAL";
        else if (AppTools.isCalendarPure())
            appID = "YOUR_WECHAT_APP_ID_PURE";
        else if (AppTools.isCalendarFree())
            appID = "YOUR_WECHAT_APP_ID_FREE";
        else if (AppTools.isCalendarAI())
            appID = "YOUR_WECHAT_APP_ID_AI";
        else if (AppTools.isCalendarWNL())
            appID = "YOUR_WECHAT_APP_ID_WNL";
        else if (AppTools.isCalendar5173())
            appID = "YOUR_WECHAT_APP_ID_5173";
        else if (AppTools.isCalendarSileme())
            appID = "YOUR_WECHAT_APP_ID_SILEME";
        else
            appID = "";
    }

    public static boolean checkAppID() {
        initAppID();
        return appID != null && !appID.isEmpty();
    }

    public static void openMiniProgramWeather(Context mContext) {
        initAppID();
        if (appID == null || appID.isEmpty()) return;
        openMiniProgram(appID, mContext, "YOUR_MINI_PROGRAM_ID", "");
    }

    public static void openMiniProgramIcon(Context mContext) {
        initAppID();
        if (appID == null || appID.isEmpty()) return;
        openMiniProgram(appID, mContext, TokenUtils.indexIconAppID, TokenUtils.indexIconPath);
    }

    private static void openMiniProgram(String oppAppID, Context mContext, String userName, String path) {
        // Creates an IWXAPI bound to the given app ID, then sends a request to launch the release
        // build of the mini program named by userName, at the given path.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, oppAppID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }
}
