/*
 * Queued job that refreshes all widgets for the stored widget city; BaseAppWidgetProvider enqueues
 * it on every widget update. A located city first gets a location request, and the widgets are
 * redrawn from the callback whether or not location succeeded. A fixed city is redrawn at once,
 * and with no city nothing happens. Unlike AppWidgetUpdateNormalService, it posts no notification
 * and never calls stopSelf.
 */
package com.beltero.mainsdk.widgets.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.SafeJobIntentService;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.beltero.mainsdk.utils.PushUtil;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppWidgetUpdateService extends SafeJobIntentService {

    private static final String SHOW_ANIMATION = "show_animation";
    /**
     * Every enqueue passes this value, so all work for this class shares job ID 125.
     * NotificationService uses 100.
     */
    private static int JOB_ID = 125;
    static Logger logger = LoggerFactory.getLogger(AppWidgetUpdateService.class
            .getSimpleName());
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        logger.info("onHandleWork");
        SelectedCityEntity selectedCityEntity = WidgetHelper.getWidgetCity();
        // A missing city ends the work without any redraw.
        if (selectedCityEntity != null) {
            if (selectedCityEntity.getIsLocation()) {
                logger.info("widget中定位");
                requestLocation();
            } else {
                loadWeather(selectedCityEntity);
            }
        }
    }

    private void requestLocation() {
        // The redraw happens in the callback, not in this method.
        HyLocationService.getInstance().specialRequest(false, new BaseLocationService.Callback() {
            @Override
            public void onLocation(HyLocation loc) {
                // On success the push tags are also reset before the redraw. On a null location or
                // a missing city ID only the redraw happens, and only if a widget city is stored.
                if (loc != null && loc.getCityId() != null) {
                    SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();
                    logger.info("widget中定位返回 location success");
                    if (widgetCityEntity != null) {
                        PushUtil.reSetPushTag();
                        logger.info("widget中定位返回 location success 随后再次刷新weather数据");
                        loadWeather(widgetCityEntity);
                    }
                } else {
                    logger.info("widget中定位返回 location = null");
                    SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();

                    if (widgetCityEntity != null) {
                        logger.info("widget中定位返回 location success 随后再次刷新weather数据");
                        loadWeather(widgetCityEntity);
                    }

                }
            }

            @Override
            public void onError(String msg) {
                logger.info("widget中定位失败");
                SelectedCityEntity widgetCityEntity = WidgetHelper.getWidgetCity();
                if (widgetCityEntity != null) {
                    logger.info("widget中定位返回 location success 随后再次刷新weather数据");
                    loadWeather(widgetCityEntity);
                }
            }
        });
    }

    /**
     * Logs, then redraws every widget through WidgetHelper.
     */
    private void loadWeather(SelectedCityEntity selectedCityEntity) {
        logger.info("widge中刷新天气");
        updateNavWidget();
    }

    private void updateNavWidget() {
        WidgetHelper.updateAllWidgets(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //刷新天气
    @SuppressLint("RestrictedApi")
    public static void startWidgetService(Context context) {
        // A null context is logged and nothing is enqueued.
        if (context == null) {
            logger.info("context is null cannot startService");
            return;
        }

        logger.info("start  AppWidgetUpdateService ");

        Intent serviceintent = new Intent(context, AppWidgetUpdateService.class);
        // The intent carries no extras. onHandleWork reads the city from WidgetHelper instead.
        AppWidgetUpdateService.enqueueWork(context, AppWidgetUpdateService
                .class, JOB_ID, serviceintent);

    }

}
