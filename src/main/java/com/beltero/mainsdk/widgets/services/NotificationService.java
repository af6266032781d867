/*
 * Queued job started by startNotificationService, which also arms the alarm through
 * Alarm.startAlarm, at most once a minute. The job reads the stored widget city and either
 * requests a location or goes straight to loadWeather, which here only logs. On a location error
 * or an empty result nothing further happens.
 */
package com.beltero.mainsdk.widgets.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.SafeJobIntentService;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.beltero.mainsdk.utils.PushUtil;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.beltero.mainsdk.widgets.notification.Alarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时推送通知栏
 */
public class NotificationService extends SafeJobIntentService {

    static Logger logger = LoggerFactory.getLogger(NotificationService.class.getSimpleName());
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Any exception from the city lookup or the location request is printed, and the job ends
        // normally.
        try {
            SelectedCityEntity selectedCityEntity = WidgetHelper.getWidgetCity();
            if (null == selectedCityEntity) {
                logger.info("onHandleWork donothing");
                return;
            }
            if (selectedCityEntity.getIsLocation()) {
                requestLocation();
            } else {
                loadWeather(selectedCityEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last accepted start in epoch milliseconds, kept per process. It starts at 0, so
     * the first call always passes the check below.
     */
    static long notificationTime = 0;

    // 距上次启动超过一分钟才重新入队并启动闹钟
    public static void startNotificationService(Context context) {
        if (context == null) return;
        Log.e("DBG", "启动NotificationService");
        logger.info("startNotificationService");
        // Math.abs also lets a start through if the clock moved back by more than a minute.
        // Example: calls at t, t+30 s and t+61 s enqueue only at t and t+61 s.
        if (Math.abs(System.currentTimeMillis() - notificationTime) > 60 * 1000) {
            Intent serviceintent = new Intent(context, NotificationService.class);
            NotificationService.enqueueWork(context, NotificationService.class, 100,
                    serviceintent);
            Alarm.startAlarm(context);
            // This is set after enqueuing, so an exception above leaves the window open for the
            // next call.
            notificationTime = System.currentTimeMillis();
        }
    }

    private void loadWeather(SelectedCityEntity selectedCityEntity) {
        logger.info("loadWeather");
    }


    /**
     * 重新定位
     */

    private void requestLocation() {
        logger.info("requestLocation");
        HyLocationService.getInstance().specialRequest(false, new BaseLocationService.Callback() {
            @Override
            public void onLocation(HyLocation loc) {
                if (loc == null || loc.getCityId() == null) {
                } else {
                    //定位成功，根据定位更新天气
                    PushUtil.reSetPushTag();
                    SelectedCityEntity positionSelectedCityEntity = WidgetHelper.getWidgetCity();
                    if (positionSelectedCityEntity != null) {
                        loadWeather(positionSelectedCityEntity);
                    }
                }
            }

            @Override
            public void onError(String string) {
            }
        });
    }
}
