/*
 * Common widget provider that the sized providers extend. Each lifecycle callback first delegates
 * to the platform AppWidgetProvider and then logs its name. onUpdate also enqueues
 * AppWidgetUpdateService, so an update of any size ends in that job redrawing all widgets.
 * Subclasses call their size-specific helper before calling up here.
 */
package com.beltero.mainsdk.widgets.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltero.mainsdk.widgets.services.AppWidgetUpdateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAppWidgetProvider extends AppWidgetProvider {

    static Logger logger = LoggerFactory.getLogger(BaseAppWidgetProvider.class.getSimpleName());

    public BaseAppWidgetProvider() {
        super();
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Enqueued after the platform handling. When a widget city is stored, the job redraws
        // every widget through WidgetHelper.
        AppWidgetUpdateService.startWidgetService(context);
        logger.info("onUpdate");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        logger.info("onEnable");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The platform onReceive dispatches to the lifecycle callbacks above, so their log lines
        // print before this one.
        super.onReceive(context, intent);
        logger.info("onReceive,action:{},toString{}", intent.getAction(),intent.toString());
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);

        logger.info("onRestored");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        logger.info("onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        logger.info("onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        logger.info("onDisabled");
    }
}
