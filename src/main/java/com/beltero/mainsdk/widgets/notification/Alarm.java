/*
 * Schedules and cancels an hourly wake-up broadcast to AlarmReceiver. Both methods build the same
 * PendingIntent (request code 200, same target), so cancelAlarm removes the alarm that startAlarm
 * set.
 */
package com.beltero.mainsdk.widgets.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvedex.common.utils.UTCUtil;
import com.beltero.mainsdk.receivers.AlarmReceiver;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Alarm {
    /**
     * One hour in milliseconds, used as the repeat interval.
     */
    private static final long ONE_HOUR = AlarmManager.INTERVAL_HOUR;

    static Logger logger = LoggerFactory.getLogger("Alarm");

    public static void startAlarm(Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 200, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Clearing any earlier alarm first means repeated calls replace the schedule instead of
        // adding to it.
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        Calendar calendar = UTCUtil.createGMT8();
        // Time in millis is absolute, so the GMT+8 zone does not shift the moment: the first fire
        // is one hour after now.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        long time = calendar.getTimeInMillis();

        // Inexact repeating lets the system batch the hourly wake-ups, so delivery times can
        // drift.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, ONE_HOUR,
                pendingIntent);
        logger.info("startAlarm");
    }

    public static void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 200, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        logger.info("cancelAlarm");
    }
}
