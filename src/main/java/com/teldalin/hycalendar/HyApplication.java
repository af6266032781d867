/*
 * Sets up app-wide services when the process starts. onCreate initializes the shared tools and
 * channel, timekeeping, Umeng pre-init, the SaveData cache, modules, RPC clients and toasts, then
 * records the first install time. Full Umeng init, the location city callback, the birthday check,
 * Bugly and the Huawei splash wait for doInitImpl. SplashActivity calls doInitImpl only once the
 * user agreement has been accepted. initCache must run before the install-time lookup at the end
 * of onCreate, because that lookup reads SaveData.
 */
package com.teldalin.hycalendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import cn.norbelix.module.bugly.BuglyUtil;

import com.haibin.calendarview.Calendar;
import com.teldalin.apptools.AppTools;
import com.teldalin.apptools.SwitchUtils;
import com.teldalin.apptools.TokenUtils;
import com.teldalin.apptools.UmengPoint;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.ads.HwSplashManager;
import com.hy.custom.CalendarViewUtil;
import com.hy.mainui.cache.CalGlobalGlobal;
import com.hy.mainui.utils.CalendarUtil;
import com.hy.mainui.utils.TimeTools;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.data.CalendarRPCManager;
import com.elvedex.entitys.User;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.elvedex.manager.AssetsDatabaseManager;
import com.elvedex.rpc.RPCApiFactory;
import com.elvedex.update.UpdateRPCManager;
import com.elvedex.viewmodule.logback.HyLogManager;
import com.qt.common.CommonManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class HyApplication extends BaseApplication {
    static {
        // Runs in the static initializer, so every SmartRefreshLayout created in the process gets
        // this header. The layout's colors are set to transparent and white before a
        // ClassicsHeader is returned.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
    }
    @Override
    public void onCreate() {

        super.onCreate();

        AppTools.initBaseApplicationContext(BaseApplication.getInstance());
        AppTools.initChannel(BaseApplication.getInstance());
        TimeTools.initBuildTime();

        // The ad switch is initialized only for reward-video builds.
        if(AppTools.isRewardVideoApp()){
            SwitchUtils.initAdSwitch();
        }
        TokenUtils.initWeatherToken();

        AppTools.initScreenWidthHeightInPx(BaseApplication.getInstance());
        // Only pre-initializes Umeng here; the full UMConfigure.init call is deferred to
        // doInitImpl, after the agreement.
        UMConfigure.preInit(BaseApplication.getInstance(), UmengPoint.getUmengAppKey(), AppTools.getChannel());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        TimeTools.initBjServerTime();
        // Opens the HY_CALENDAR_CACHE store that the SaveData calls below read and write.
        initCache();
        setApplicationId();
        //初始化模块
        CommonManager.INSTANCE.initApplication(this);
        HyLogManager.initLogBack();
        threadRun();
        CalendarRPCManager.initRPCApi();
        CalGlobalGlobal.create().init();
        initToast();
        UpdateRPCManager.initRPCApi();
        RPCApiFactory.useDebugApi(true);
        // A stored 0 (the default) means no time was ever saved, so only the first launch writes
        // the timestamp and later launches keep it.
        long installTime = SaveData.getLong("install_time", 0l);
        if(installTime == 0){
            SaveData.putLong("install_time", System.currentTimeMillis());
        }
    }

    /**
     * Fills the inherited APPLICATION_ID from BuildConfig; if that throws, it falls back to the
     * package name reported by AppHelper.
     */
    private void setApplicationId() {
        try {
            APPLICATION_ID = BuildConfig.APPLICATION_ID;
        }catch (Exception e){
            APPLICATION_ID = AppHelper.getPackageName(HyApplication.this);
        }
    }

    /**
     * 隐私弹框同意后初始化操作
     */
    public void doInitImpl() {
        // Completes the Umeng initialization begun by preInit in onCreate, now with the phone
        // device type.
        UMConfigure.init(BaseApplication.getInstance(), UmengPoint.getUmengAppKey(), AppTools.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,"");
        setGlobalCityManager();
        initBirthDayHeler();
        //初始化bugly
        initBugly();
        // The Huawei splash is enabled only on the Huawei channel.
        if(AppTools.isChannelHuawei()) {
            HwSplashManager.enableHwSplash(BaseApplication.getInstance());
        }
    }

    /**
     * Any Throwable from Bugly setup, including a missing Bugly_App_Key meta-data value, is caught
     * so startup continues.
     */
    private void initBugly() {
        try {
            BuglyUtil.init(this, AppHelper.getMetaDataByKey(HyApplication.this, "Bugly_App_Key"));
        } catch (Throwable throwable) {
        }
    }

    /**
     * 日历是否是生日
     */
    private void initBirthDayHeler(){
        // The current user is read on every check, so a later change of user is picked up; with no
        // user, no day counts as a birthday.
        CalendarViewUtil.initBirthDayHelper(new CalendarViewUtil.BirthDayHelper() {
            @Override
            public boolean isBirthday(Calendar calendar) {
               User user = CalGlobalGlobal.create().getmUser();
               if(user == null)
                   return false;
                return CalendarUtil.isBirthday(user,calendar.getTimeInMillis());
            }
        });
    }

    private void initCache() {
        SaveData.open(this, "HY_CALENDAR_CACHE");
    }

    /**
     * Copies calendar.db from assets on a background thread so onCreate is not blocked; nothing
     * here waits for it to finish.
     */
    private void threadRun() {
        new Thread() {
            @Override
            public void run() {
                AssetsDatabaseManager.getManager().initAssertDB("calendar.db");
            }
        }.start();
    }


    /**
     * 设置当前城市列表管理器，在需要的地方，和在定位的时候自动调用到
     */
    private void setGlobalCityManager() {
        // A location counts as abnormal when longitude or latitude is negative, or the city id or
        // district is empty; a description is then built from coordinates, city id, province, city
        // and district. Exceptions are caught and printed, so none escapes into the location
        // service.
        HyLocationService.setGlobalCityManager(new HyLocationService.GlobalCityManager() {

            @Override
            public void onLocation(HyLocation hyLocation) {
                try {
                    logger.info("定位成功，更新城市列表");
                    if (hyLocation.getLongitude() < 0 || hyLocation.getLatitude() < 0 || TextUtils.isEmpty(hyLocation.getCityId())
                            || TextUtils.isEmpty(hyLocation.getDistrict())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("定位异常:");
                        sb.append("(");
                        sb.append(hyLocation.getLongitude());
                        sb.append(",");
                        sb.append(hyLocation.getLatitude());
                        sb.append("),");
                        sb.append(",cityId:");
                        sb.append(hyLocation.getCityId());
                        sb.append(",省.市.区:");
                        sb.append(hyLocation.getProvince());
                        sb.append(".");
                        sb.append(hyLocation.getCity());
                        sb.append(".");
                        sb.append(hyLocation.getDistrict());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Toasts appear at the bottom with a vertical offset of 100; any failure is caught and
     * printed.
     */
    private void initToast() {
        try {
            ToastUtils.init(this);
            ToastUtils.setGravity(Gravity.BOTTOM, 0, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
