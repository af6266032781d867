/*
 * Receives an alarm broadcast, writes one entry to the SLF4J logger and one to Android's log, then
 * hands the context to NotificationService.startNotificationService without reading the intent.
 */
package com.beltero.mainsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltero.mainsdk.widgets.services.NotificationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 闹钟的广播接受器，用于启动天气通知服务
 */
public class AlarmReceiver extends BroadcastReceiver {


    Logger logger = LoggerFactory.getLogger("AlarmReceiver");


    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("AlarmReceiver.onReceive");
        Log.e("LXL", "启动NotificationService receiver");
        NotificationService.startNotificationService(context);
    }
}
