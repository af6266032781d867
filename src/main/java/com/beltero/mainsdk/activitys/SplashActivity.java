/*
 * Runs the launch screen. It drops repeat launches from a widget, a notification or one push
 * action when the app's task already exists, and forwards ACTION_VIEW links whose query names an
 * in-app activity. It then calls initCityDb, whose result triggers initHuangLiDb and the province
 * cache, and the initHuangLiDb result decides the next step. Users who have not yet accepted the
 * agreement see one or two dialogs first. After acceptance, an optional single location request is
 * made, HomeActivity opens with the widget action and this screen finishes.
 */
package com.beltero.mainsdk.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.norbelix.ui.mainsdk.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.AppConfig;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.flashloader.FlashListener;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationErrorEvent;
import com.elvedex.location.HyLocationService;
import com.beltero.mainsdk.dialogs.XieyiDialog;
import com.beltero.mainsdk.dialogs.XieyiDialog2;
import com.beltero.mainsdk.model.AssertDBModel;
import com.beltero.mainsdk.utils.LocationNeedUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends BaseActivity {

    Logger mLogger = LoggerFactory.getLogger("SplashActivity");

    private FrameLayout splashContainer;
    private LinearLayout skipGroup;

    // 是否可以跳转
    public boolean canJump = false;

    /**
     * Runs timeCount's delayed navigation on the main looper; onDestroy clears and nulls it, so
     * timeCount checks for null before posting.
     */
    Handler mHandler;

    /**
     * True between onResume and onPause; a timeCount runnable navigates only if this is still true
     * when it fires.
     */
    public boolean onResume = false;
    /**
     * The "action" string extra, compared with the widget and notification values in onCreate and
     * handed on to HomeActivity.
     */
    String widgetNotifiAction = null;
    /**
     * The launching intent's action, compared with one push action when the activity is not the
     * task root.
     */
    String pushAction = null;
    boolean doNextPage = false;

    AssertDBModel mDBModel;
    ImageView app_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doNextPage = false;
        mHandler = new Handler(Looper.getMainLooper());
        Intent intent = this.getIntent();
        widgetNotifiAction = intent.getStringExtra("action");
        pushAction = intent.getAction();
        uriImpl(intent);
        // When another activity already roots this task, a launch from a widget, a notification or
        // that push action just finishes, so the existing task returns to the front instead of
        // showing a second splash.
        if (!this.isTaskRoot()) {
            mLogger.info("后台--启动");
            if ("action_widget".equals(widgetNotifiAction) || "action_notification".equals(widgetNotifiAction)) {
                finish();
                return;
            } else if ("com.coloros.push.teldalin.internal".equals(pushAction)) {
                finish();
                return;
            }
        }
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            mLogger.info("后台home键启动");
        }

        setContentView(R.layout.main_activity);
        registerEventBus();
        initView();
        initTitle();
        // initModel must run before initCityDb so that mDBModel exists and both observers are
        // attached before any result is posted.
        initModel();
        // 在最后来打开一个数据库
        mDBModel.initCityDb();
    }

    /**
     * Turns a view link into an explicit in-app launch. For a link with ?action=X&k=v it builds
     * Intent(X) limited to this package, and adds every query pair, including action=X itself, as
     * string extras. It starts that intent only if X resolves to activities that are all exported,
     * then finishes. Any failure is logged and ignored.
     */
    private void uriImpl(Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        mLogger.debug("urlImpl:{}", uri.toString());
                        // The query value "action" is used as the target intent action; with no
                        // such parameter or an empty value, nothing is launched.
                        String host = uri.getQueryParameter("action");
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        if (!TextUtils.isEmpty(host)) {
                            Intent tagertIntent = new Intent(host);
                            tagertIntent.setPackage(AppHelper.getPackageName(this));
                            List<ResolveInfo> resolveInfos = this.getPackageManager().queryIntentActivities(tagertIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (AppHelper.checkCollection(resolveInfos) && allExported(resolveInfos)) {
                                if (AppHelper.checkCollection(queryParameterNames)) {
                                    // getQueryParameter returns the first value for a key, so a
                                    // repeated key passes only its first value.
                                    for (String key : queryParameterNames) {
                                        String val = uri.getQueryParameter(key);
                                        mLogger.info("urlImpl putExtra,{}:{}", key, val);
                                        tagertIntent.putExtra(key, val);
                                    }
                                } else {
                                    mLogger.info("urlImpl 没有参数");
                                }
                                startActivity(tagertIntent);
                                finish();
                                return;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false as soon as any entry is null, lacks activityInfo or is not exported; an empty
     * list yields true.
     */
    private boolean allExported(List<ResolveInfo> resolveInfos) {
        for (ResolveInfo info : resolveInfos) {
            if (info == null || info.activityInfo == null || !info.activityInfo.exported) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDBModel = new ViewModelProvider(this).get(AssertDBModel.class);
        // Fires after initHuangLiDb reports back. A false return from showAlert means the
        // agreement was already accepted, so the flow continues to showAdImpl directly.
        mDBModel.dbHuangliResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                dismissLoading();
                boolean isShow = showAlert();
                if (!isShow) {
                    showAdImpl();
                }
            }
        });
        mDBModel.dbCityResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Chained from the initCityDb result, so initHuangLiDb starts only after that
                // result is posted.
                mDBModel.initHuangLiDb();
                initProviceCache();
            }
        });
    }

    private void initProviceCache() {
        try {
            // create() is called twice here; exceptions from the cache build are caught, so a
            // failure never blocks the splash flow.
            if (CityManager.create() != null) {
                CityManager.create().initProvinceMapCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread; because needShowAd returns true, this only dismisses loading.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void location(HyLocation hyLocation) {
        dismissLoading();
        if (!needShowAd()) {
            mLogger.info("go主页：1、定位后不显示广告，跳转主页");
            doNextPage();
        }

    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void locationError(HyLocationErrorEvent error) {
        dismissLoading();
        if (!needShowAd()) {
            mLogger.info("go主页：2、定位失败，跳转主页");
            doNextPage();
        }
    }

    /**
     * Unregisters from the bus first so that later location events cannot reach a finishing
     * activity, then opens HomeActivity with the widget action and finishes.
     */
    private void doNextPage() {
        mLogger.info("========================doNext page  onResume = {}", onResume);
        Log.d("MainFragment", "nextPage");
        unregisterBus();
        com.hy.mainui.activitys.HomeActivity.start(this, widgetNotifiAction);
        this.finish();

    }

    /**
     * Posts a one-shot runnable after millisInFuture ms, for example 12000 ms from requestAd. If
     * the screen is paused at that moment the runnable only logs, and nothing re-posts it.
     */
    private void timeCount(int millisInFuture) {
        mLogger.info("倒计时：{}", millisInFuture);
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onResume) {
                        mLogger.info("go主页：3、timeCount主页");
                        doNextPage();
                    } else {
                        mLogger.info("timeCount end onResume ：{}", onResume);
                    }
                }
            }, millisInFuture);
        }
    }

    private void showAdImpl() {
        loadAdConfig();
        // Below API 23 permissions are granted at install, so the read-phone-state flag is stored
        // as granted.
        if (Build.VERSION.SDK_INT < 23) {
            SaveData.putBoolean("hy_read_phone_state", true);
        }
        // A single location is requested only when auto-location is needed and both coarse and
        // fine location are granted; navigation does not wait for its result.
        if (LocationNeedUtils.isNeedAutoLocation() && PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION")) {
            HyLocationService.getInstance().singleLocation(false);
        }
        doNextPage();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Returns true while a dialog is showing, so the caller stops. Each agree path saves
     * "yonghuxieyi", runs initImpl and then showAdImpl. The stored flag makes later launches skip
     * the dialogs.
     */
    private boolean showAlert() {
        boolean yonghuxieyi = SaveData.getBoolean("yonghuxieyi", false);
        if (yonghuxieyi) {
            return false;
        }
        final XieyiDialog xieyiDialog = new XieyiDialog(this);
        xieyiDialog.setmAgree(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xieyiDialog.dismiss();
                SaveData.putBoolean("yonghuxieyi", true);
                BaseApplication.getInstance().initImpl();
                showAdImpl();
            }
        });
        xieyiDialog.setmDisAgree(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xieyiDialog.dismiss();
                // Declining the first dialog opens a second one; declining that one finishes the
                // activity without opening HomeActivity.
                showAlertAgain();
            }
        });
        xieyiDialog.show();
        return true;
    }

    private void showAlertAgain() {
        final XieyiDialog2 xieyiDialog2 = new XieyiDialog2(this);
        xieyiDialog2.setmDisAgree(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xieyiDialog2.setmAgree(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xieyiDialog2.dismiss();
                SaveData.putBoolean("yonghuxieyi", true);
                BaseApplication.getInstance().initImpl();
                showAdImpl();
            }
        });
        xieyiDialog2.show();
    }


    /**
     * Schedules a 12-second timeCount and returns true.
     */
    private boolean requestAd() {
        FlashListener flashListener = new FlashListener() {
            @Override
            public void adNext(int status) {
                mLogger.info("go主页：5、adNext主页");
                doNextPage();
            }

            @Override
            public void setCanJump(boolean isCanJump) {
                mLogger.info("++++++++++++++++++++setCanJump:{} ", isCanJump);
                canJump = isCanJump;
            }

            @Override
            public boolean getCanJump() {
                return canJump;
            }

            @Override
            public void onShow() {
                timeCount(6 * 1000);
            }
        };

        timeCount(12 * 1000);
        return true;
    }

    private void initTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }


    private void initView() {
        splashContainer = findViewById(R.id.splash_container);
        skipGroup = findViewById(R.id.skip_group);
        app_logo = findViewById(R.id.app_logo);
        int img = R.drawable.hybanner;
        // Chooses the logo for the app variant; a variant matching none of the checks keeps
        // hybanner.
        if (AppConfig.isAppSS()) {
            img = R.drawable.rt_banner;
        } else if (AppConfig.isAppSSYB()) {
            img = R.drawable.ssyb_banner;
        } else if (AppConfig.isAppZAO()) {
            img = R.drawable.zao_banner;
        } else if (AppConfig.isAppZhun()) {
            img = R.drawable.zhunbanner;
        }
        app_logo.setImageResource(img);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mLogger.info("++++++++++++++设置可见 setCanJump true  onResume = {}", onResume);
        // onResume goes true before the check so that navigation runs in the resumed state.
        // canJump is cleared in onPause and set at the end of this method, so the first resume
        // never jumps. A later resume jumps only if canJump was set true while paused.
        onResume = true;

        if (canJump) {
            mLogger.info("go主页：6、onResume主页");
            doNextPage();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLogger.info("++++++++++设置Pause false onResume = {}", onResume);
        // Both flags are cleared so that pending timeCount runnables and the next onResume do not
        // navigate from a hidden screen.
        canJump = false;
        onResume = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home presses are consumed, so the user cannot leave during the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 禁止退出
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void loadAdConfig() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending timeCount runnables so none fires after destroy; the handler is nulled for
        // timeCount's null check.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        unregisterBus();
    }

    private void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Always true, so the location event handlers never navigate on their own.
     */
    private boolean needShowAd() {
        return true;
    }
}
