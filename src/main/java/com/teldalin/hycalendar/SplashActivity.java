/*
 * Shows the launch screen with today's day of month and lunar date, then gates startup on the user
 * agreement. Declining exits the process. Accepting, now or on an earlier launch (remembered in
 * SaveData), installs the city database, runs the deferred application init and starts ads. With
 * the ad flag on, the mediation SDK is initialized and a splash ad is loaded into
 * splash_container; otherwise the home page opens at once. A main-thread timeout is armed first:
 * 10 s with ads, 1.5 s without. Every failure, ad close or timeout ends in goHomePage.
 */
package com.teldalin.hycalendar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.teldalin.apptools.AdsID;
import com.teldalin.apptools.AppTools;
import com.hy.mainui.activitys.HomeActivity;
import com.beltero.mainsdk.dialogs.XieyiDialog;
import com.hy.mainui.utils.TimeTools;
import com.elvedex.common.AssetsDBManager;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.lunar.LunarDate;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends BaseActivity {

    private TextView mTvDate;
    private TextView mTvLuner;
    /**
     * mHandler and mRunable are static and shared with goHomePage; each initHandler call replaces
     * both.
     */
    private static Handler mHandler;
    private static Runnable mRunable;
    FrameLayout mLuckySplashContainer = null;
    Logger logger = LoggerFactory.getLogger("SplashActivity");
    /**
     * Hosts the splash ad view passed to showSplashAd.
     */
    private FrameLayout adContainer;
    /**
     * The status bar is made translucent over the layout before the agreement gate decides the
     * next step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucky_splash_activity);
        initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        showAlert();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fallback timer: opens the home page after timeOutMills, for example 10000 ms, so the splash
     * cannot hang if SDK callbacks never arrive.
     */
    private void initHandler(int timeOutMills) {

        mHandler = new Handler(Looper.getMainLooper());
        mRunable = new Runnable() {
            @Override
            public void run() {
                goHomePage();
            }
        };
        mHandler.postDelayed(mRunable, timeOutMills);
    }

    private void initView() {
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvLuner = (TextView) findViewById(R.id.tv_luner);
        adContainer = findViewById(R.id.splash_container);
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(String.valueOf(date));
        // Calendar.MONTH is zero-based, with January as 0, and is passed to calculateLunarDate
        // unchanged.
        int[] dateInfo = LunarDate.calculateLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        String lunner = LunarDate.getNormalLunarDateString(dateInfo);
        mTvLuner.setText(lunner);
    }
    /**
     * 显示隐私协议对话框
     */
    private void showAlert() {
        // The flag defaults to false, so a first launch always shows the dialog.
        boolean isAgreeAlert = SaveData.getBoolean(AppConstants.YONGHU_XIEYI, false);
        if (isAgreeAlert) {
            installDb();
            ((HyApplication) HyApplication.getInstance()).doInitImpl();
            initGroMore();
        } else {
            XieyiDialog dialog = new XieyiDialog(this);
            dialog.setmAgree(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flag is saved before init runs, so later launches skip the dialog.
                    SaveData.putBoolean(AppConstants.YONGHU_XIEYI, true);
                    installDb();
                    ((HyApplication) HyApplication.getInstance()).doInitImpl();
                    initGroMore();
                }
            });
            dialog.setmDisAgree(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Lets Umeng save its session data before System.exit ends the process.
                    MobclickAgent.onKillProcess(HyApplication.getInstance());
                    System.exit(0);
                }
            });
            dialog.show();
        }
    }
    /**
     * 安装City的数据库
     */
    private void installDb() {
        logger.info("installDb");
        //检查安装数据库
        if (!dbIsReady()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        logger.info("initAssertDb");
                        AssetsDBManager.getManager().initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * An exception counts as not installed, which makes installDb try the install again.
     */
    private boolean dbIsReady() {
        try {
            return AssetsDBManager.getManager().isDBInstalled("city_201201.db", "DB_STATUS_WEATHER_201201");
        } catch (Exception e) {
        }
        return false;
    }

    private void goHomeOrOpenScreen() {
        // The ad flag is checked again after the SDK has started; when it is off, the home page
        // opens directly.
        if(AppTools.isShowCsjAds()) {
            loadSplashAd(this);
        }else{
            goHomePage();
        }
    }


    /**
     * 首页
     */
    private void goHomePage() {
        // Can be reached from the timer and from several SDK or ad callbacks; removing the
        // runnable stops the timer from opening the home page again, and a callback that comes
        // after the splash has finished opens nothing. mHandler must already exist, which
        // initGroMore guarantees by calling initHandler first.
        if (isFinishing()) return;
        mHandler.removeCallbacks(mRunable);
        HomeActivity.start(this);
        finish();
    }

    /**
     * Time tools are initialized first. With ads, a 10 s fallback covers SDK start, ad load and
     * render. Without ads, the 1.5 s timer is removed at once by the immediate goHomePage call.
     */
    public void initGroMore() {
        TimeTools.initTimeTools();
        if (AppTools.isShowCsjAds()) {
            Log.d("csjads", "开始初始化穿山甲");
            initHandler(10000);
            initMediationAdSdk(BaseApplication.getInstance());
        } else {
            initHandler(1500);
            goHomePage();
        }
    }

    private void initMediationAdSdk(Context context) {
        // init must come before start. A successful start may show the splash ad, and a failed
        // start opens the home page.
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("csjads", "穿山甲聚合SDK初始化成功");
                goHomeOrOpenScreen();
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("csjads", "穿山甲聚合SDK初始化失败");
                goHomePage();
            }
        });
    }
    private TTAdConfig buildConfig(Context context) {

        // Builds the config from the ad app ID, the app name, mediation turned on, single-process
        // mode and the custom privacy controller.
        return new TTAdConfig.Builder()
                .appId(AdsID.getCsjAppID())
                .appName(AppHelper.getAppName(SplashActivity.this))
                .useMediation(true)
                .debug(true)
                .themeStatus(0)
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .build();

    }

    private TTCustomController getTTCustomController() {

        // Allows the SDK to use location, phone state, external storage writes, the Android ID and
        // Wi-Fi state. Personalized ads are not limited, and programmatic recommendation is turned
        // on.
        return new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {

                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {

                        return true;
                    }
                };
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }
        };
    }

    private AdSlot buildSplashAdslot() {
        // Requests an ad image the size of the screen in pixels, as recorded by AppTools during
        // application startup.
        return new AdSlot.Builder()
                .setCodeId(AdsID.getCsjOpenScreenID())
                .setImageAcceptedSize(AppTools.getScreenWidthInPx(), AppTools.getScreenHeightInPx())
                .build();
    }

    private void loadSplashAd(final Activity activity) {
        // Waits up to 3500 ms for the load. A load success does nothing; the ad is shown only
        // after render success. Either failure opens the home page.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(buildSplashAdslot(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                goHomePage();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                showSplashAd(csjSplashAd, adContainer);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                goHomePage();
            }
        }, 3500);
    }

    private void showSplashAd(CSJSplashAd splashAd, FrameLayout frameLayout) {
        // With no ad or no container there is nothing to show, so the home page opens instead.
        if (splashAd == null || frameLayout == null) {
           goHomePage();
            return;
        }
        final CSJSplashAd splashAd1 = splashAd;
        splashAd1.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                MediationBaseManager mediationManager = splashAd1.getMediationManager();
                // The winning eCPM, SDK name and slot ID are read only when the mediation manager
                // and its show data are both present.
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    String ecpm = showEcpm.getEcpm();
                    String sdkName = showEcpm.getSdkName();
                    String slotId = showEcpm.getSlotId();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {

                // Every close type opens the home page, which also cancels the fallback timer.
                goHomePage();
            }
        });
        // Adds the ad view to the container; the listener set above must be attached before this
        // call to get show and close events.
        splashAd1.showSplashView(frameLayout);
    }

}
