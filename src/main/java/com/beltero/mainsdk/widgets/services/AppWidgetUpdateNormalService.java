/*
 * Started service that WidgetReceiver launches on a refresh tap. On O and later it is started as a
 * foreground service, so onStartCommand first posts a notification through startForeground. It
 * then reads the stored widget city. With none, it redraws and stops at once. With a located city,
 * it requests a fresh location first. Otherwise it redraws directly. A 15-second handler timer
 * stops the service if nothing else has, and onDestroy clears that timer.
 */
package com.beltero.mainsdk.widgets.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.AppConfig;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.beltero.mainsdk.utils.PushUtil;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.beltero.mainsdk.widgets.notification.NotificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppWidgetUpdateNormalService extends Service {
    static Logger logger = LoggerFactory.getLogger(AppWidgetUpdateNormalService.class.getSimpleName());
    private static final String SHOW_ANIMATION = "show_animation";
    /**
     * Created anew on each start, on the main thread that runs onStartCommand. onDestroy removes
     * every pending callback on it and clears it.
     */
    Handler mHandler;
    boolean mShowAnimation = false;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            mHandler = new Handler();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // This must run on every start on O and later. startForegroundService in
                    // startWidgetService obliges the service to call startForeground, which this
                    // method does after creating the channel.
                    createNotificationChannel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null intent from a system restart of the service means no animation.
            mShowAnimation = intent != null && intent.getBooleanExtra(SHOW_ANIMATION, false);

            logger.info("启动");
            SelectedCityEntity selectedCityEntity = WidgetHelper.getWidgetCity();
            if (selectedCityEntity != null) {
                if (mShowAnimation) {
                    logger.info("Widget开始转圈");
                }
                if (selectedCityEntity.getIsLocation()) {
                    logger.info("Widget发起定位");
                    requestLocation();
                } else {
                    logger.info("不定位");
                    loadWeather(selectedCityEntity);
                }
            } else {
                logger.info("城市异常，直接显示nav");
                // With no city there is nothing to locate, so the widgets are redrawn right away
                // and the service stops immediately.
                updateNavWidget();
                stopSelf();
            }
            // A new timer is posted on every start, so each start gets its own 15000 ms deadline.
            // For example, a start at t=0 whose location callback never arrives is stopped at t=15
            // s. If the service stops earlier, onDestroy removes this runnable before it fires.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mShowAnimation = false;
                    if (selectedCityEntity != null) {
                        logger.info("定时 没有新数据范围  widget强制刷缓存");
                    } else {
                        updateNavWidget();
                    }
                    logger.info("定时 widget强制关闭");
                    stopSelf();
                }
            }, 15000);//15000毫秒未获取到新的天气关闭
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a plain Service the default return is START_STICKY, so the system may restart the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(
                BaseApplication.getInstance());

        // The chained ternaries test the flavor flags in order and use the first one that is true.
        // When none is, the label of the first flavor is used. The same pattern picks the icon and
        // title below.
        String channelName = AppConfig.isAppSS() ? "全国实时Widget" :
                (AppConfig.isAppHy()) ? "海燕Widget" :
                        (AppConfig.isAppSSYB()) ? "全国实时Widget" :
                                (AppConfig.isAppZAO()) ? "早知道Widget" :
                                        (AppConfig.isAppZhun()) ? "非常准Widget" : "全国实时Widget";
        // This channel ID must match the one set on the notification below, or on O and later the
        // notification has no channel.
        NotificationUtil.createNotificationChannel(mNotificationManager, "weather_noti_channel_id", channelName);

        int smallIcon = AppConfig.isAppSS() ? R.drawable.small_ss :
                (AppConfig.isAppHy()) ? R.drawable.small_hy :
                        (AppConfig.isAppSSYB()) ? R.drawable.small_ssyb :
                                (AppConfig.isAppZAO()) ? R.drawable.small_zao :
                                        (AppConfig.isAppZhun()) ? R.drawable.small_zhun : R.drawable.small_ss;

        String appTitle = AppConfig.isAppSS() ? "全国实时天气" :
                (AppConfig.isAppHy()) ? "海燕天气" :
                        (AppConfig.isAppSSYB()) ? "全国实时天气预报" :
                                (AppConfig.isAppZAO()) ? "天气早知道" :
                                        (AppConfig.isAppZhun()) ? "天气非常准" : "全国实时天气";

        Notification notification = new Notification.Builder(this)
                .setContentTitle(appTitle)
                .setContentText("正在为您更新最新的天气情况")
                .setSmallIcon(smallIcon)
                .setChannelId("weather_noti_channel_id").build();
        startForeground(1, notification);
    }

    public static void startWidgetService(Context context, boolean showAnimation) {
        if (context == null) {
            logger.info("context is null cannot startService");
            return;
        }
        Intent serviceintent = new Intent(context, AppWidgetUpdateNormalService.class);
        serviceintent.putExtra(SHOW_ANIMATION, showAnimation);

        // O and later restrict a plain startService from the background, so the service is started
        // in the foreground, and the notification in onStartCommand meets that requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            logger.info("startForegroundService  AppWidgetUpdateService showAnimation:{}", showAnimation);
            context.startForegroundService(serviceintent);
        } else {
            logger.info("startService  AppWidgetUpdateService showAnimation:{}", showAnimation);
            context.startService(serviceintent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("AppWidgetUpdateNormalService onDestory");
        // Removing the 15-second timeout keeps it from calling stopSelf or redrawing after the
        // service is gone.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }


    private void updateNavWidget() {
        WidgetHelper.updateAllWidgets(this);
    }


    private void requestLocation() {
        // The redraw and stop happen in this callback. Until it fires, the timeout is the only
        // thing that ends the service.
        HyLocationService.getInstance().specialRequest(false, new BaseLocationService.Callback() {
            @Override
            public void onLocation(HyLocation loc) {
                // Success and failure both redraw for whatever widget city is stored when the
                // callback runs. The service stops here only when no city remains.
                if (loc != null && loc.getCityId() != null) {
                    //定位成功，根据定位更新天气
                    PushUtil.reSetPushTag();
                    SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();
                    logger.info("定位成功");
                    if (widgetCityEntity != null) {
                        loadWeather(widgetCityEntity);
                        return;
                    }
                } else {
                    logger.info("定位失败1");
                    SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();
                    if (widgetCityEntity != null) {
                        loadWeather(widgetCityEntity);
                        return;
                    }

                }
                stopSelf();
            }

            @Override
            public void onError(String msg) {
                SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();
                if (widgetCityEntity != null) {
                    logger.info("定位失败2");
                    loadWeather(widgetCityEntity);
                    return;
                }
                stopSelf();
            }
        });
    }

    private void loadWeather(final SelectedCityEntity widgetSelectedCityEntity) {
        logger.info("开始刷新天气");
        // Redraws every widget and then stops the service. onDestroy then cancels the pending
        // timeout.
        updateNavWidget();
        stopSelf();
    }
}
