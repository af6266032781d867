/*
 * Receives the refresh broadcast from the widget's refresh button and starts the foreground update
 * service with the animation flag set. It ignores broadcasts with any other action.
 */
package com.beltero.mainsdk.widgets.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltero.mainsdk.widgets.remoteviews.BaseRemote;
import com.beltero.mainsdk.widgets.services.AppWidgetUpdateNormalService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetReceiver extends BroadcastReceiver {

    Logger logger = LoggerFactory.getLogger(WidgetReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BaseRemote.WIDGET_REFRESH_ACTION.equals(intent.getAction())) {
            logger.info("WidgetReceiver.onreceive:{}", intent.getAction());
            // Passing true sets the service's animation flag for this refresh.
            AppWidgetUpdateNormalService.startWidgetService(context, true);
        }
    }
}
