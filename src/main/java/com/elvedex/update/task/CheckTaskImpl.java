/*
 * Queries the update server and decides whether this install should see an update prompt. If it
 * should, the dialog is shown through the IDialogTask. A response qualifies when the switch is
 * "1", the update is forced, or an enabled policy matches the device. It also needs a non-empty
 * URL and a server version code above the installed one. Unless checkUser is set, a non-forced
 * prompt is held back for a day after install and for two days after "later". Each branch of
 * onResponse, and any error in onFinish, reports onOpend(0) or onClosed(0) to the AppUpdate
 * callback when one is set.
 */
package com.elvedex.update.task;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.elvedex.common.ConvertUtil;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.rpc.RPCApiFactory;
import com.elvedex.rpc.callback.ActivityCallback;
import com.elvedex.update.AppUpdate;
import com.elvedex.update.UpdateApi;
import com.elvedex.update.Utils;
import com.elvedex.update.base.ICheckTask;
import com.elvedex.update.base.IDialogTask;
import com.elvedex.update.response.CheckResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CheckTaskImpl  implements ICheckTask {
    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in an int before it widens to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Must be set through setDialog before a qualifying response arrives, or showUpdateDialog
     * throws on null.
     */
    IDialogTask mDialogTask;
    static Logger mLogger = LoggerFactory.getLogger("CheckTaskImpl");

    @Override
    public void setDialog(IDialogTask dialog) {
        this.mDialogTask = dialog;
    }

    /**
     * checkUser set to true skips both quiet periods; a forced update skips them regardless.
     */
    @Override
    public void checkUpdate(String appId, String appName, String appVersion, final boolean checkUser, BaseActivity mActivity) {

        RPCApiFactory.create(UpdateApi.class).checkCalendarLucky().enqueue(new ActivityCallback<CheckResponse>(mActivity) {
            @Override
            public void onResponse(CheckResponse response) {

                if (CheckTaskImpl.this.needUpdate(response, mActivity)) {
                    // The shared static flag is set before the quiet-period checks, so it stays
                    // true even when the prompt is held back.
                    Utils.needUpdate = true;
                    if(!response.isForceUpdate()){
                        if(!checkUser) {
                            long lastInstallTime = SaveData.getLong("install_time", 0L);
                            // Math.abs also holds back a prompt when the stored time is less than
                            // a day in the future; a missing key defaults to 0, which gives a huge
                            // gap and no hold-back.
                            if (Math.abs(System.currentTimeMillis() - lastInstallTime) <= ONE_DAY) {
                                mLogger.info("安装少于1天，不提示升级");
                                if(AppUpdate.instance().getCallback() != null) {
                                    AppUpdate.instance().getCallback().onClosed(0);
                                }
                                return;
                            }
                            long lastTime = SaveData.getLong("not_install", 0L);
                            // 0 means "later" was never pressed. The window is 2*ONE_DAY =
                            // 172,800,000 ms; e.g. pressed 30 hours ago means held back, 50 hours
                            // ago means shown.
                            if (lastTime != 0L && Math.abs(System.currentTimeMillis() - lastTime) < 2 * ONE_DAY) {
                                mLogger.info("距离上次点击不在升级不满3天，不提示");
                                if(AppUpdate.instance().getCallback() != null) {
                                    AppUpdate.instance().getCallback().onClosed(0);
                                }
                                return;
                            }
                        }
                    }

                    mLogger.info("checkupdate response need update");
                    mDialogTask.showUpdateDialog(response, mActivity);
                    if(AppUpdate.instance().getCallback() != null) {
                        AppUpdate.instance().getCallback().onOpend(0);
                    }

                }else{
                    mLogger.info("checkupdate response no update");
                    if(AppUpdate.instance().getCallback() != null) {
                        AppUpdate.instance().getCallback().onClosed(0);
                    }
                }

            }

            @Override
            public void onFinish(Call<CheckResponse> call, boolean isError) {
                // On error onResponse does not run, so this branch is what still ends the check
                // with onClosed(0).
                super.onFinish(call, isError);
                if (isError) {
                    mLogger.info("checkupdate response error");
                    if(AppUpdate.instance().getCallback() != null) {
                        AppUpdate.instance().getCallback().onClosed(0);
                    }
                }
            }
        });

    }

    /**
     * A null response gives false. Otherwise the gates are: switch, force or policy match; then a
     * non-empty URL; then the version comparison. E.g. server "105" against installed 104 gives
     * true.
     */
    private boolean needUpdate(CheckResponse response, Activity activity) {
        boolean isTarget = false;
        if (response != null) {
            isTarget = checkPolicy(response, activity);
            if ("1".equalsIgnoreCase(response.getOpen()) || response.isForceUpdate() || isTarget) {
                if (TextUtils.isEmpty(response.getUrl())) {
                    return false;
                }
                if (ConvertUtil.String2Int(response.getVersionCode(), 0) > AppHelper.getVersionCode(BaseApplication.getInstance())) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Policies are scanned in order and only enabled ones count; the first match returns true.
     * Unknown names leave isTarget false, since any true has already returned.
     */
    private boolean checkPolicy(CheckResponse response, Activity activity) {
        boolean isTarget = false;
        if (AppHelper.checkCollection(response.getPolicy())) {
            for (CheckResponse.PolicyBean policyBean : response.getPolicy()) {
                if (policyBean.isOpen()) {
                    // Policy names must be non-null, because a switch on a null String throws
                    // NullPointerException.
                    switch (policyBean.getName()) {
                        case "imei":
                            isTarget = checkImei(policyBean.getList(), activity);
                            break;
                        case "code":
                            isTarget = checkVersionCode(policyBean.getList(), activity);
                            break;
                        case "romcode":
                            isTarget = checkRomeCode(policyBean.getList());
                            break;
                        case "channel":
                            isTarget = checkChannel(policyBean.getList(), activity);
                            break;
                    }
                    if (isTarget) {
                        return isTarget;
                    }
                }
            }
        }
        return isTarget;
    }

    //检查渠道升级
    private boolean checkChannel(List<String> channelList, Activity activity) {
        // Exact string match; an empty list or empty channel gives false.
        boolean isTarget = false;
        String channel = AppHelper.getAppChannel();
        if (AppHelper.checkCollection(channelList) && !TextUtils.isEmpty(channel)) {
            return  channelList.contains(channel);
        }
        return isTarget;
    }

    //检查手机系统版本升级
    private boolean checkRomeCode(List<String> romeCodeList) {
        boolean isTarget = false;
        // The API level as a decimal string, e.g. 33 becomes "33", so the list must hold levels in
        // that form; this string is never empty.
        String romeCode = Build.VERSION.SDK_INT + "";
        if (AppHelper.checkCollection(romeCodeList) && !TextUtils.isEmpty(romeCode)) {
            return romeCodeList.contains(romeCode);
        }
        return isTarget;
    }

    //检查版本号升级
    private boolean checkVersionCode(List<String> versionCodeList, Activity activity) {
        boolean isTarget = false;
        // The installed version code as a string, e.g. 104 becomes "104", matched exactly against
        // the list.
        String versionCode = AppHelper.getVersionCode(activity) + "";
        if (AppHelper.checkCollection(versionCodeList) && !TextUtils.isEmpty(versionCode)) {
            return  versionCodeList.contains(versionCode);
        }
        return isTarget;
    }

    //检查IMEI升级
    private boolean checkImei(List<String> imeiList, Activity activity) {
        boolean isTarget = false;
        // An exact match is needed; a null or empty IMEI gives false.
        String imei = AppHelper.getIMEI(activity);
        if (AppHelper.checkCollection(imeiList) && !TextUtils.isEmpty(imei)) {
            return imeiList.contains(imei);
        }
        return isTarget;
    }
}
