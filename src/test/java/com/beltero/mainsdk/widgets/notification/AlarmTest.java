/*
 * Checks that starting the notification service schedules a repeating hourly alarm whose
 * PendingIntent targets AlarmReceiver. The alarm is read right after startNotificationService
 * without draining the looper, so it must be set during that call.
 */
package com.beltero.mainsdk.widgets.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.beltero.mainsdk.receivers.AlarmReceiver;
import com.beltero.mainsdk.widgets.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void notificationServiceSetsAnHourlyAlarmToTheReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationService.startNotificationService(app);
        // The shadow returns the next recorded alarm, and its PendingIntent's saved intent names
        // the receiver component.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
