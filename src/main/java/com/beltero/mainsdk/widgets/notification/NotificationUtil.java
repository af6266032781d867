/*
 * Notification plumbing for the weather notice: the tap target, the channel, the settings screen
 * and the user's opt-in state. The opt-in is a stored "weather_notification_open" flag kept
 * separate from the system permission. openNotification sets it only when the system already
 * allows notifications, otherwise it shows a dialog. needShowNotificationDialog combines system
 * permission, that flag, the dialog-shown flag and install age.
 */
package com.beltero.mainsdk.widgets.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.AppConfig;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.activitys.SplashActivity;
import com.beltero.mainsdk.dialogs.NotificationDialog;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationUtil {

    static Logger logger = LoggerFactory.getLogger("NotificationUtil");

    public static final int NOTIFICATION_ID = 102;//通知请求ID，用于通知管理
    public static final String CHANNEL_ID = "weather_noti_channel_id";
    /**
     * Preference key marking that the notification dialog was shown; here it is only read,
     * defaulting to false.
     */
    public static final String NOTIFI_DIALOG = "has_show_notification_dialog";

    /**
     * Tap target that opens the splash screen for the widget city, passing an empty city key when
     * no city is selected and tagging the launch as coming from a notification.
     */
    private static PendingIntent getPendingIntent() {
        // PendingIntent点击响应
        SelectedCityEntity widgetCity = WidgetHelper.getWidgetCity();
        String cityKey = widgetCity == null ? "" : widgetCity.genKey();
        Intent intent = new Intent(BaseApplication.getInstance(), SplashActivity.class);
        intent.setPackage(AppHelper.getPackageName(BaseApplication.getInstance()));
        intent.putExtra("city", cityKey);
        intent.putExtra("action", "action_notification");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is random in 0 to 99, so calls usually get distinct PendingIntents; on
        // a repeat code, FLAG_UPDATE_CURRENT replaces the older one's extras.
        return  PendingIntent.getActivity(BaseApplication.getInstance(), new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Does nothing before API 26, where channels do not exist; the name depends on which app build
     * is running, and a non-empty channelName overrides it.
     */
    public static void createNotificationChannel(NotificationManagerCompat notificationManager, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String defaultName = "全国实时天气";
        if (AppConfig.isAppSS()) {
            defaultName = "全国实时天气";
        } else if (AppConfig.isAppHy()) {
            defaultName = "海燕天气";
        } else if (AppConfig.isAppSSYB()) {
            defaultName = "全国实时天气预报";
        } else if (AppConfig.isAppZAO()) {
            defaultName = "天气早知道";
        } else if (AppConfig.isAppZhun()) {
            defaultName = "天气非常准";
        }
        CharSequence name = TextUtils.isEmpty(channelName) ? defaultName : channelName;
        // Low importance plus a null sound keeps the channel silent.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setSound(null, null);
        channel.setDescription("正在为您更新天气情况");
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Passes the package under both the older "app_package"/"app_uid" extras and EXTRA_APP_PACKAGE
     * so various system settings screens can find the app; a failure to launch is only printed.
     */
    public static void openNotificationSettingsForApp(Activity context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", AppHelper.getPackageName(context));
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppHelper.getPackageName(context));
            context.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When system notifications are off, the dialog is shown and the opt-in flag is left
     * unchanged; the flag becomes true only if the system already allows them.
     */
    public static void openNotification(FragmentActivity activity) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        if (!manager.areNotificationsEnabled()) {
            NotificationDialog.show(activity.getSupportFragmentManager());
        } else {
            SaveData.putBoolean("weather_notification_open", true);
        }

    }

    public static void closeNotification(Context context) {
        SaveData.putBoolean("weather_notification_open", false);
    }

    public static boolean isNotificationOpen(Context context) {
        return SaveData.getBoolean("weather_notification_open", false);
    }

    public static boolean  isNotificationAllowed(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        return notificationManager.areNotificationsEnabled() ;
    }

    /**
     * Shows the dialog only if the system blocks notifications, the user has not opted in, it has
     * not been shown before and the install is over seven days old; e.g. blocked, not opted in,
     * never shown, 8 days gives true.
     */
    public static boolean needShowNotificationDialog(Context context) {
        boolean isNotificationAllowed = isNotificationAllowed(context) ;
        boolean isNotificationOpen =isNotificationOpen(context);
        boolean hasShowDialog = SaveData.getBoolean(NOTIFI_DIALOG, false);
        boolean over7Day = AppHelper.isInstallOver7Days();
        boolean result = !isNotificationAllowed && !isNotificationOpen && !hasShowDialog && over7Day;
        return result;
    }
}
