/*
 * Hosts the app's home screen: a left drawer holding a MenuFragment, a tab bar, and a fragment
 * holder that switches between the main weather page, CalendarFragment and HuangLiFragment. Static
 * start helpers launch it from other activities, and onCreate builds the views, attaches the menu,
 * turns launch extras into a bundle and shows the main page. Tab clicks and EventBus events (city
 * changes, jumps, widget prompts, notification results) all go through showFragment, which keeps
 * the shown fragment, the drawer lock and the selected tab in step. While resumed, a main-looper
 * timer posts AdTimeEvent every 15 seconds. Video and TTS playback sit behind a storage-permission
 * prompt that a saved flag keeps from appearing again after it is answered.
 */
package com.beltero.mainsdk.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import cn.norbelix.module.bugly.Reporter;
import cn.norbelix.module.tts.WeatherPlayer;
import cn.norbelix.ui.mainsdk.R;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.elvedex.adconfig.AdvertiseCodeHelper;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.SaveData;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.events.AddWidgetEvent;
import com.elvedex.common.events.AppWidgetNotifiRerreshEvent;
import com.elvedex.common.events.HomeActivityEvent;
import com.elvedex.common.events.HomeTab1Event;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.events.AdTimeEvent;
import com.elvedex.events.MiniProgramEvent;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.elvedex.video.VideoPlayerActivity;
import com.beltero.mainsdk.dialogs.LocationPermissionRequestDialog;
import com.beltero.mainsdk.dialogs.NotificationDialog;
import com.beltero.mainsdk.events.JumpCityEvent;
import com.beltero.mainsdk.events.MainFragmentHiddenEvent;
import com.beltero.mainsdk.events.NotificationSetEvent;
import com.beltero.mainsdk.events.PushNotificationEvent;
import com.beltero.mainsdk.events.RealTimeWeatherEvent;
import com.beltero.mainsdk.events.RequestLocationPermissionEvent;
import com.beltero.mainsdk.fragments.MainFragment;
import com.beltero.mainsdk.fragments.MenuFragment;
import com.beltero.mainsdk.utils.LocationNeedUtils;
import com.beltero.mainsdk.utils.WXUtil;
import com.beltero.mainsdk.views.AdExitWindow;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.beltero.mainsdk.widgets.notification.NotificationUtil;
import com.beltero.mainsdk.widgets.services.AppWidgetUpdateService;
import com.beltero.mainsdk.widgets.services.NotificationService;
import com.hy.mainui.fragments.CalendarFragment;
import com.hy.mainui.fragments.HuangLiFragment;
import com.jaeger.library.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivity extends BaseActivity {

    /**
     * SaveData key; once true, startPlayerActivity and startPlayerTTS skip both the permission
     * check and the prompt. Both answers of the prompt set it, so after any answer the prompt is
     * not shown again.
     */
    private static final String VIDEO_CHECK_PERMISSION = "VIDEO_CHECK_PERMISSION";

    /**
     * Self-repeating timer: each message clears the queue, schedules the next one 15000 ms later
     * and posts AdTimeEvent. onResume starts it, onStop stops it, and onDestroy clears and nulls
     * it.
     */
    Handler timeHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Clearing before rescheduling keeps a single pending tick, so an extra message cannot
            // start a second parallel chain.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.sendEmptyMessageDelayed(0,15000);
            EventBus.getDefault().post(new AdTimeEvent());
        }
    };

    /**
     * Finishes the caller. The action extra is only added when non-empty, and onCreate passes it
     * on to the main page only for "action_widget" or "action_notification".
     */
    public static void start(Activity from,String action){
        Intent intent = new Intent(from,HomeActivity.class);
        if (!TextUtils.isEmpty(action)){
            intent.putExtra("action",action);
        }
        from.startActivity(intent);
        from.finish();
    }

    /**
     * Boolean extra that startNotFinish puts on its intent.
     */
    private static final String INTENT_FROM_FLASH = "INTENT_FROM_FLASH";
    public static void start(Activity from){
        from.startActivity(new Intent(from,HomeActivity.class));
        from.finish();
    }

    /**
     * Unlike the other start helpers, this one leaves the calling activity running.
     */
    public static void startNotFinish(Activity from){
        Intent intent = new Intent(from,HomeActivity.class);
        intent.putExtra(INTENT_FROM_FLASH,true);
        from.startActivity(intent);
    }

    /**
     * The event travels as a Serializable extra; onCreate unwraps it and hands it to the main
     * page.
     */
    public static void start(Activity from, PushNotificationEvent event){
        Intent intent = new Intent(from,HomeActivity.class);
        intent.putExtra("PushNotification",event);
        from.startActivity(intent);
        from.finish();
    }

    /**
     * The player opens on every path: already allowed, prompt allowed (granted or denied by the
     * system), or prompt denied. The answer only decides whether the system storage request is
     * made.
     */
    public static void startPlayerActivity(FragmentActivity activity,String videoUrl,String backUrl){
        boolean stoageOk = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (SaveData.getBoolean(VIDEO_CHECK_PERMISSION,false)||stoageOk){
            VideoPlayerActivity.startPlayerActivity(activity,videoUrl,backUrl);
        } else {
            mLogger.info(".....1");
            // Going by the argument order in requestPremissionForSdk (location, storage, phone),
            // this dialog asks about storage only.
            LocationPermissionRequestDialog.show(activity.getSupportFragmentManager(),false,true,false,new LocationPermissionRequestDialog.CallBack(){
                @Override
                public void onAllowed() {
                    // Saved before the system request, so later calls skip the prompt whatever the
                    // system result is.
                    SaveData.putBoolean(VIDEO_CHECK_PERMISSION,true);
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    VideoPlayerActivity.startPlayerActivity(activity,videoUrl,backUrl);
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied) {
                                    VideoPlayerActivity.startPlayerActivity(activity,videoUrl,backUrl);
                                }
                            }).request();
                }

                @Override
                public void onDenied() {
                    SaveData.putBoolean(VIDEO_CHECK_PERMISSION,true);
                    VideoPlayerActivity.startPlayerActivity(activity,videoUrl,backUrl);
                }
            });
        }
    }

    /**
     * Same gate as startPlayerActivity, ending in doPlayTts. The callback is called once on
     * whichever path runs.
     */
    public static void startPlayerTTS(FragmentActivity activity, String text, String textId, playerTTsCallback callback){
        boolean stoageOk = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (SaveData.getBoolean(VIDEO_CHECK_PERMISSION,false)||stoageOk){
            doPlayTts(activity, text, textId, callback);
        } else {
            mLogger.info(".....2");
            LocationPermissionRequestDialog.show(activity.getSupportFragmentManager(),false,true,false,new LocationPermissionRequestDialog.CallBack(){
                @Override
                public void onAllowed() {
                    SaveData.putBoolean(VIDEO_CHECK_PERMISSION,true);
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    doPlayTts(activity, text, textId, callback);
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied) {
                                    doPlayTts(activity, text, textId, callback);
                                }
                            }).request();
                }

                @Override
                public void onDenied() {
                    SaveData.putBoolean(VIDEO_CHECK_PERMISSION,true);
                    doPlayTts(activity, text, textId, callback);
                }
            });
        }
    }

    /**
     * ok is whether WeatherPlayer accepted the text; the callback is called unconditionally, so it
     * must be non-null.
     */
    private static void doPlayTts(FragmentActivity activity,String text, String textId, playerTTsCallback callback) {
        boolean ok =  WeatherPlayer.get(activity).startPlay(text,textId);
        callback.onResult(ok);
    }

    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    public final static int REQUEST_CODE_NOTI = 1;
    /**
     * Created once on first use in showFragment and reused. doShowFragment compares fragments with
     * it by identity, and getCurrentCity casts it to MainFragment.
     */
    BaseFragment mMainFragment;

    /**
     * Cleared in onSaveInstanceState and onDestroy, then set to null in onDestroy, so nothing may
     * post to it after destruction.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    PopupWindow mInsertWindow;
    ViewGroup mFragmentHolder;
    TabLayout tab_layout;
    DrawerLayout mDrawerLayout;

    static Logger mLogger = LoggerFactory.getLogger("HomeActivity");

    /**
     * Set after the first automatic widget prompt, so onAddWidgetEvent prompts at most once per
     * activity instance.
     */
    boolean showAutoAddWidget = false;


    WXUtil mWxUtil;
    String intentAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        intentAction= getIntent().getStringExtra("action");
        // Registered first so events posted while the rest of setup runs are already delivered to
        // this activity.
        registerEventBus();
        initNewsTab();
        // initView must come before setLintener and showFragment, which use tab_layout and
        // mDrawerLayout.
        initView();
        initTitle();
        // setMenu commits synchronously before showMyAd, which reaches the activity through
        // mMenuFragment.
        setMenu();
        loadAdConfig();
        loadAdAppidCodeId();
        showMyAd();
        setLintener();
        Bundle bundle = null;
        // Example: start(from, "action_widget") yields a bundle {"action": "action_widget"}; any
        // other action leaves the bundle null.
        if ("action_widget".equals(intentAction) || "action_notification".equals(intentAction)){
            bundle = new Bundle();
            bundle.putString("action", intentAction);
            mLogger.info("widget city");
        }
        // Checked after the action, so when both extras are present the push bundle replaces the
        // action bundle.
        Serializable obj = getIntent().getSerializableExtra("PushNotification");
        if (obj!=null&&(obj instanceof PushNotificationEvent)){
            bundle = new Bundle();
            bundle.putSerializable("PushNotification",(PushNotificationEvent)obj);
            mLogger.info("push city");
        }
        showFragment("MAIN_FRAGMENT",bundle);
        initVideoModel();
        isBdNews();
    }

    /**
     * Asks for location, storage and phone permissions when any is missing,
     * AppHelper.isOverRectifyTime() holds and the dialog says it is needed. The saved count allows
     * a showing only at 0 or 1, and each answer adds one, so the dialog appears at most twice
     * across launches.
     */
    private void requestPremissionForSdk(){
        int hasShowDialogTime = SaveData.getInt(HOME_CHECK_PERMISSION_TIME,0);
        boolean phoneOk = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        // Stores the phone-state result so other code can read it from SaveData.
        SaveData.putBoolean("hy_read_phone_state",phoneOk);
        boolean stoageOk = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean locationOK = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)&&PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);

        mLogger.info("设备信息：{}",phoneOk);
        mLogger.info("读写磁盘：{}",stoageOk);
        mLogger.info("精确位置：{}",locationOK);

        if (!phoneOk||!stoageOk||!locationOK){
            boolean needShow = LocationPermissionRequestDialog.needShowPermissionDialog();
            if (AppHelper.isOverRectifyTime()&&needShow){
                if (hasShowDialogTime==0){
                    mLogger.info(".....3");
                    // Snapshot taken before the request, so the callback starts a location fix
                    // only when location was missing before and has just been granted.
                    final boolean isGPSGranted = locationOK;
                    LocationPermissionRequestDialog.show(getSupportFragmentManager(),!locationOK,!stoageOk,!phoneOk,new LocationPermissionRequestDialog.CallBack(){
                        @Override
                        public void onAllowed() {
                            // hasShowDialogTime is the value read at call time, so this writes 1
                            // on the first round.
                            SaveData.putInt(HOME_CHECK_PERMISSION_TIME,hasShowDialogTime+1);
                            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> granted) {
                                            // First round: a single location fix starts as soon as
                                            // fine or coarse location is newly granted.
                                            if (!isGPSGranted&&granted!=null&&(granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)||granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION))){
                                                mLogger.info("=====>发起定位");
                                                HyLocationService.getInstance().singleLocation(false);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedForever, List<String> denied) {

                                        }
                                    }).request();
                        }

                        @Override
                        public void onDenied() {
                            SaveData.putInt(HOME_CHECK_PERMISSION_TIME,hasShowDialogTime+1);
                        }
                    });
                }else if (hasShowDialogTime==1){
                    mLogger.info(".....4");
                    final boolean isGPSGranted = locationOK;
                    LocationPermissionRequestDialog.show(getSupportFragmentManager(),!locationOK,!stoageOk,!phoneOk,new LocationPermissionRequestDialog.CallBack(){
                        @Override
                        public void onAllowed() {
                            SaveData.putInt(HOME_CHECK_PERMISSION_TIME,hasShowDialogTime+1);
                            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> granted) {
                                            // Second round adds
                                            // LocationNeedUtils.isNeedAutoLocation() to the first
                                            // round's condition before locating.
                                            if (!isGPSGranted&&granted!=null&&(granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)||granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION))&&LocationNeedUtils.isNeedAutoLocation()){
                                                HyLocationService.getInstance().singleLocation(false);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedForever, List<String> denied) {

                                        }
                                    }).request();
                        }

                        @Override
                        public void onDenied() {
                            SaveData.putInt(HOME_CHECK_PERMISSION_TIME,hasShowDialogTime+1);
                        }
                    });
                }
            }
        }
    }


    /**
     * Returns at once when both fine and coarse location are held. Otherwise the dialog asks for
     * location only, and a grant shows a toast and, if auto location is needed, starts a location
     * request tagged with this event's name.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void requestLocationPermission(RequestLocationPermissionEvent event){
        boolean locationOK = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)&&PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (locationOK){
            return;
        }
        mLogger.info(".....5");
        LocationPermissionRequestDialog.show(getSupportFragmentManager(),true,false,false,
                new LocationPermissionRequestDialog.CallBack(){
                    @Override
                    public void onAllowed() {
                        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> granted) {
                                        ToastCompat.show("正在更新位置信息");
                                        if (LocationNeedUtils.isNeedAutoLocation()){
                                            HyLocationService.getInstance().specialRequest("RequestLocationPermissionEvent");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedForever, List<String> denied) {

                                    }
                                }).request();
                    }

                    @Override
                    public void onDenied() {}
                });
    }




    /**
     * Reached when an existing instance is reused, for example by the CLEAR_TOP | SINGLE_TOP
     * intent in onHomeActivityEvent; the new intent goes to urlImpl.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        urlImpl(intent);
    }

    private void loadAdAppidCodeId(){

    }





    /** The page of each tab, by position. */
    private static final String[] TAB_TAGS = {CalendarFragment.TAG, HuangLiFragment.TAG, MainFragment.TAG};

    /**
     * The fourth tab's label is set only if more than three tabs remain after initView; isCsjVideo
     * picks between the two labels.
     */
    private void setLintener() {
        getString(R.string.tab_1);
        getString(R.string.tab_2);
        getString(R.string.tab_3);
        final String shipin = getString(R.string.tab_4);
        final String shipinBd = getString(R.string.tab_5);
        if(tab_layout.getTabCount()>3){
            tab_layout.getTabAt(3).setText(isCsjVideo()?shipinBd:shipin);
        }

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position indexes TAB_TAGS, and the page is shown without a bundle.
                showFragment(TAB_TAGS[tab.getPosition()], null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * If the notification dialog is needed, notifications are opened through the menu fragment's
     * activity and the widget check is skipped; otherwise only the widget check runs.
     */
    private void showMyAd() {
        if (NotificationUtil.needShowNotificationDialog(this)){
            NotificationUtil.openNotification(mMenuFragment.getActivity());
            return;
        }
        WidgetHelper.needShowWidget(this);
        boolean showing = NotificationDialog.showing;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nulls the entry under the support library's saved-fragments key, so after recreation
        // fragments are not restored from state and showFragment builds them again.
        outState.putParcelable("android:support:fragments", null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One try block for all cleanup: an exception stops the later steps but is only printed.
        try {
            AdvertiseCodeHelper.autoCleanAAppidCode();
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
                mLogger.info("businfo home unregister");
            }
            if (mInsertWindow!=null&&mInsertWindow.isShowing()){
                mInsertWindow.dismiss();
            }
            WeatherPlayer.get(this).stopPlay();

            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
            // Pairs with the register call in initView.
            mWxUtil.unRegister();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the notification service on each resume while notifications are enabled.
        if (NotificationUtil.isNotificationOpen(this)) {
            Log.e("LXL", "启动NotificationService onResume");
            NotificationService.startNotificationService(this);
        }
        // Restarts the ad timer; the first AdTimeEvent comes 15 seconds after resume.
        timeHandler.removeCallbacksAndMessages(null);
        timeHandler.sendEmptyMessageDelayed(0,15000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WidgetHelper.getWidgetCity();
        // Stops the ad timer while the activity is not visible.
        timeHandler.removeCallbacksAndMessages(null);
    }

    private void registerEventBus() {
        // Guarded so a second call cannot register this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            mLogger.info("businfo home register");
        }
    }

    /**
     * SaveData key counting how many times the SDK permission dialog has been answered.
     */
    private static final String HOME_CHECK_PERMISSION_TIME = "home_check_permiss_time";




    private MenuFragment mMenuFragment;

    private void setMenu() {
        mMenuFragment = MenuFragment.newInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.add(R.id.left_menu, mMenuFragment);
        // commitNow attaches the menu synchronously, so it already has an activity when showMyAd
        // runs right after.
        mTransaction.commitNow();
    }

    private void initTitle() {
        try {
            // A failure only loses the translucent status bar; it is printed and setup continues.
            StatusBarUtil.setTranslucentForDrawerLayout(this, mDrawerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showFragment(String tag, Bundle cityBundle) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Runs earlier commitAllowingStateLoss transactions, which are asynchronous, so
            // findFragmentByTag sees fragments that were just added.
            fragmentManager.executePendingTransactions();
            Fragment target = fragmentManager.findFragmentByTag(tag);
            String tabName = "";
                // An existing fragment with the tag is reused; otherwise a new one is made. For a
                // tag the switch doesn't list, target stays whatever findFragmentByTag returned
                // and tabName stays empty.
                switch (tag) {
                    case "MAIN_FRAGMENT":
                        if (target == null) {
                            if (mMainFragment == null) {
                                mMainFragment = MainFragment.newInstance();
                            }
                            target = mMainFragment;
                        }
                        tabName = getString(R.string.tab_1);
                        break;
                    case CalendarFragment.TAG:
                        if (target == null) {
                            target = CalendarFragment.newInstance();
                        }
                        tabName = getString(R.string.tab_2);
                        break;
                    case HuangLiFragment.TAG:
                        if (target == null) {
                            target = new HuangLiFragment();
                        }
                        tabName = getString(R.string.tab_3);
                        break;
                }
            doShowFragment(target, cityBundle, tag);

            // Only the main page allows the drawer. Example: CalendarFragment.TAG gives tab_2, so
            // the drawer is locked closed.
            if(tabName !=null && tabName.equals(getString(R.string.tab_1))){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }else{
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // Selects the tab whose label matches the page. select() fires onTabSelected, which
            // calls showFragment again; that call finds the tab already selected and stops, so the
            // loop ends.
            int tCount = tab_layout.getTabCount();
            for (int i = 0; i < tCount; i++) {
                TabLayout.Tab tab = tab_layout.getTabAt(i);
                if (tab != null && tab.getText() != null && tab.getText().equals(tabName) && !tab.isSelected()) {
                    tab.select();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions, including a null tag in the switch, are reported instead of crashing the
            // activity.
            Reporter.report("showFragment:" + e.getMessage());
        }
    }

    private void doShowFragment(Fragment target, Bundle cityBundle, String tag) {
        // A null target is a no-op, so showFragment's tag lookup can fall through safely.
        if(target==null){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // Leaving the weather tab first closes its detail page, so back on the new tab can't show
        // it, or the weather tab, over that tab.
        if (target != mMainFragment) manager.popBackStackImmediate();
        FragmentTransaction t = manager.beginTransaction();
        if (cityBundle != null) {
            // Arguments are only replaced when a bundle is given, so a plain tab switch keeps the
            // fragment's earlier arguments.
            target.setArguments(cityBundle);
        }
        // Hides every other visible fragment in fragment_holder; the menu in left_menu is not
        // touched. When the visible main page is hidden, MainFragmentHiddenEvent carries the
        // current city.
        for (Fragment other : manager.getFragments()) {
            if (other != target && other.getId() == R.id.fragment_holder && !other.isHidden()) {
                if (other == mMainFragment && other.isVisible()) {
                    EventBus.getDefault().post(new MainFragmentHiddenEvent(getCurrentCity()));
                }
                t.hide(other);
            }
        }



        try {
            // Added only when neither this instance nor any fragment with the tag is present;
            // otherwise the existing one is just shown. commitAllowingStateLoss avoids an
            // exception when this runs after state has been saved.
            if (!target.isAdded() && manager.findFragmentByTag(tag) == null) {
                t.add(R.id.fragment_holder, target, tag).setMaxLifecycle(target, Lifecycle.State.RESUMED).show(target).commitAllowingStateLoss();
            } else {
                t.show(target).commitAllowingStateLoss();
            }
        }catch (Exception e){
            Reporter.report("doShowFragment exception: "+e.getMessage());
        }

    }

    /**
     * 初始化activity视图
     */
    private void initView() {
        // Lookups sit in one try, so a failure is logged and any fields not yet assigned stay
        // null. WXUtil is registered here and unregistered in onDestroy.
        try {
            mFragmentHolder = findViewById(R.id.fragment_holder);

            mWxUtil = WXUtil.create(this);
            mWxUtil.register();

            mDrawerLayout = findViewById(R.id.drawer_layout);
            tab_layout = findViewById(R.id.tab_layout);
            // Drops the tab at index 3 before setLintener reads the tab count.
            tab_layout.removeTabAt(3);

        } catch (Exception e) {
            mLogger.error(".................initView 报错,{}",e);
        }
    }

    /**
     * Acts only when the drawer state differs from the request, so repeated calls are harmless.
     */
    public void changeMenu(boolean show) {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) && !show) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT) && show) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Plain toggle of the left drawer.
     */
    public void changeMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onRealTimeDetail(RealTimeWeatherEvent event) {
        SelectedCityEntity mCityEntity = event.getmCityEntity();
        if (mCityEntity != null && mCityEntity.getIsLocation()) {
            String title = mCityEntity.getCity() + mCityEntity.getDistrict() + mCityEntity.getAddress();
        }
        if (mCityEntity != null) {
            mCityEntity.getLng();
        }
        if (mCityEntity != null) {
            mCityEntity.getLat();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void location(HyLocation location) {

    }


    /**
     * Dismisses the loading view, then refreshes whichever surface is active: the notification
     * service if notifications are on, otherwise the widget service if a widget is present. At
     * most one of the two starts.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        mLogger.info("oNModifyCity begin:{}",System.currentTimeMillis());
        dismissLoading();
        mLogger.info("修改城市列表");
        mLogger.info("oNModifyCity end:{}",System.currentTimeMillis());
        if (NotificationUtil.isNotificationOpen(this)) {
            Log.e("LXL", "启动NotificationService 城市列表更新触发");
            NotificationService.startNotificationService(this);
        } else if (WidgetHelper.isWidgetOpened(this)) {
            AppWidgetUpdateService.startWidgetService(this);
        }
        // A jump request also closes the drawer so the chosen city's page is visible.
        if (event.isJump()) {
            changeMenu(false);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onJumpCityEvent(JumpCityEvent event) {
        // The drawer is closed only once the main page has been created.
        if (mMainFragment != null) {
            mLogger.info("closeMenu2");
            changeMenu(false);
        }
    }



    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onHomeTab1Event(HomeTab1Event event) {
        try {
            showFragment("MAIN_FRAGMENT", null);
        } catch (Exception e) {
            e.printStackTrace();
            Reporter.report("onHomeTab1Event:" + e.getMessage());
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onHomeActivityEvent(HomeActivityEvent event) {
        try {
            // CLEAR_TOP with SINGLE_TOP brings this instance to the front, finishes activities
            // above it and delivers the intent to onNewIntent instead of creating a new instance.
            startActivity(new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            showFragment("MAIN_FRAGMENT", null);


            if (mMainFragment != null) {
                mLogger.info("closeMenu1");
                changeMenu(false);
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAddWidgetEvent(AddWidgetEvent event) {
        // Skips the prompt if it already ran, while the notification dialog is showing, on Android
        // versions below O, or when the notification dialog is still needed.
        if (showAutoAddWidget) {
            return;
        }
        if (!NotificationDialog.showing) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mLogger.info("onAddWidgetEvent  showAutoAddWidget");
                    if (NotificationUtil.needShowNotificationDialog(this)){
                        return;
                    }
                    showAutoAddWidget();
                    // Set whether or not showAutoAddWidget actually prompted, so later events
                    // never retry.
                    showAutoAddWidget = true;
                }
            } catch (Exception e) {
            }
        } else {
            mLogger.info("onAddWidgetEvent  notifi is showing");
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onMiniProgramEvent(MiniProgramEvent event) {
        mWxUtil.toMiniPm();
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAppWidgetNotifiRerreshEvent(AppWidgetNotifiRerreshEvent event) {
        // Events are ignored when no widget city is set; otherwise only an event whose cityId
        // matches the widget city gets past the check.
        SelectedCityEntity cityEntity = WidgetHelper.getWidgetCity();
        if (cityEntity == null) {
            return;
        }

        try {
            if (cityEntity.getCityId() != null && cityEntity.getCityId().equals(event.cityId)) {
                WidgetHelper.isWidgetOpened(this);
                NotificationUtil.isNotificationOpen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when WidgetHelper reports a prompt is needed and the device runs Android O
     * (API 26) or later.
     */
    private boolean showAutoAddWidget() {
        boolean needShow = WidgetHelper.needShowWidget(this);
        if (needShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLogger.info("WidgetHelper.autoAddWidget is called");
            WidgetHelper.autoAddWidget(this);
            return true;
        }
        return false;
    }


    /**
     * Back first closes an open drawer, then pops an open detail page (AQI, day detail). Otherwise
     * the exit window is shown instead of finishing, and leaving is handled by that window.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            mLogger.info("exit -1");
            return;
        } else if (!getSupportFragmentManager().popBackStackImmediate()) {
            AdExitWindow.create(this).show((ViewGroup) findViewById(R.id.drawer_layout));
        }
    }

    public SelectedCityEntity getCurrentCity() {
        // Null until the main page exists. The cast holds because showFragment only ever assigns
        // MainFragment.newInstance() to mMainFragment.
        if (mMainFragment != null) {
            return ((MainFragment) mMainFragment).getCurrentCity();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLogger.info("onActivityResult,requestCode:{},resultCode{}",requestCode,resultCode);
        if (requestCode == REQUEST_CODE_NOTI) {
            // Re-reads the system notification switch and mirrors it into the app's notification
            // state; NotificationSetEvent is posted in both cases.
            boolean isOpenNoti = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (isOpenNoti) {
                mLogger.info("onActivityResult,requestCode  openNotification");
                NotificationUtil.openNotification(this);
            } else {
                NotificationUtil.closeNotification(this);
            }
            EventBus.getDefault().post(new NotificationSetEvent());
        }
    }

    /**
     * Receives whether WeatherPlayer accepted the text for playback.
     */
    public interface playerTTsCallback{
        void onResult(boolean canPlay);
    }

    public void initNewsTab() {
        // The field starts as true, but onCreate calls this before isBdNews(), so the value logged
        // there is false.
        isBdNews = false;
    }

    private void loadAdConfig() {
    }

    public boolean isBdNews() {
        mLogger.info("isBdNews:{}",isBdNews);
        return isBdNews;
    }


    /**
     * Set to false by initNewsTab during onCreate.
     */
    private boolean isBdNews = true;


    private void initVideoModel(){

    }

    private boolean isCsjVideo(){
        // Returns false in every case, so setLintener uses the tab_4 label.
        return false;
    }

    private void urlImpl(Intent intent){

    }

}
