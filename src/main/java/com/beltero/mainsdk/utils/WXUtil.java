/*
 * Wraps one IWXAPI for an activity. The constructor reads the app id, creates the API and prepares
 * a receiver that re-registers that id. register registers at once and then listens for the
 * refresh broadcast. unRegister must follow register on the same instance, since unregistering a
 * receiver that was never registered throws. toMiniPm sends a mini program launch request.
 */
package com.beltero.mainsdk.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.AppHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WXUtil {
    Activity mActivity;
    String mAppid;
    IWXAPI api;
    static Logger logger = LoggerFactory.getLogger("WXUtil");
    /**
     * Shared across instances: once the metadata read returns non-null, that value is reused,
     * while a null result is retried on the next construction.
     */
    static String wxAppid;
    BroadcastReceiver mReceiver;

    public static WXUtil create(BaseActivity activity) {
        WXUtil wx = new WXUtil(activity);
        return wx;

    }

    public WXUtil(BaseActivity activity) {
        this.mActivity = activity;
        mAppid = getAppid();
        logger.info("wx_appid:{}", mAppid);
        api = WXAPIFactory.createWXAPI(activity, mAppid, true);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(mAppid);
            }
        };

    }

    private String getAppid() {
        if (wxAppid == null) {
            wxAppid = AppHelper.getMetaDataByKey(mActivity, "WX_APPID");
        }
        return wxAppid;
    }

    //拉起小程序
    public void toMiniPm() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }


    public void register() {
        api.registerApp(mAppid);
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The overload that takes flags exists from API 33; RECEIVER_EXPORTED lets a broadcast
        // from another app reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
    }

    public void unRegister() {
        mActivity.unregisterReceiver(mReceiver);
    }


}
