/*
 * Builds the RemoteViews shared by all widget sizes. It fills a layout with the widget city's
 * short name and a fixed icon, and adds tap actions for the main screen, alarms, calendar and
 * refresh. Size-specific subclasses only choose the layout ID and call build. Each tap target
 * comes from an overridable method, so a subclass can replace one target without touching build.
 */
package com.beltero.mainsdk.widgets.remoteviews;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.widget.RemoteViews;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.activitys.SplashActivity;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;
import com.beltero.mainsdk.widgets.receivers.WidgetReceiver;
import com.qt.common.utils.AppUtils;

import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RemoteViews创建一些公共的参数
 */
public abstract class BaseRemote {

    /**
     * WidgetReceiver checks for exactly this value before it starts a refresh.
     */
    public static final String WIDGET_REFRESH_ACTION = "widget_refresh_action";
    static Logger logger = LoggerFactory.getLogger(BaseRemote.class.getSimpleName());

    public BaseRemote() {
    }

    /**
     * The widget with the reminder city's name and icon; taps open the alarms (time), the calendar
     * (date), the app on that city (elsewhere) and a refresh. A layout without one of the views
     * just has no such tap.
     */
    protected RemoteViews build(Context context, int layoutId) {
        SelectedCityEntity city = WidgetHelper.getWidgetCity();
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setTextViewText(R.id.widget_city, getNavCityName());
        views.setImageViewResource(R.id.widget_icon, getNavWeaIcon());
        // A missing widget city still gets a tap target. The city extra is then null, and only the
        // action extra marks the widget as the source.
        views.setOnClickPendingIntent(R.id.widget_root, getMainPendingIntent(context, city == null ? null : city.getCityId()));
        views.setOnClickPendingIntent(R.id.widget_time, getClockPendingIntent(context));
        views.setOnClickPendingIntent(R.id.widget_date, getCalendarPendingIntent(context));
        views.setOnClickPendingIntent(R.id.widget_refresh, getPendingRefresh(context));
        return views;
    }

    protected int getNavWeaIcon() {
        return R.mipmap.weather_icon_blue_big_null;
    }

    protected PendingIntent getClockPendingIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The calendar intent also uses request code 0, but the two intents differ in action or
        // component, so they stay separate PendingIntents.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PendingIntent getCalendarPendingIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent calIntent = null;
        // Fallback order: the first hard-coded package if it is installed, then the stock calendar
        // launch activity, then a second hard-coded package, then a CalendarContract time view at
        // the current moment, and finally the app's own splash screen.
        if (AppUtils.isAppInstalled(context, "com.teldalin.hycalendar")) { //安装了海燕黄历app
            calIntent = packageManager.getLaunchIntentForPackage("com.teldalin.hycalendar");
        } else {
            ComponentName cn = new ComponentName("com.android.calendar",
                    "com.android.calendar.LaunchActivity");
            calIntent = new Intent();
            calIntent.setComponent(cn);
            List<ResolveInfo> handlerList = packageManager.queryIntentActivities(calIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // Taken when AppHelper.checkCollection rejects the handlers found for the stock
            // calendar component.
            if (!AppHelper.checkCollection(handlerList)) {
                calIntent = packageManager.getLaunchIntentForPackage("com.bbk.calendar");
                if (calIntent == null) {
                    Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                    builder.appendPath("time");
                    ContentUris.appendId(builder, System.currentTimeMillis());
                    calIntent = new Intent(Intent.ACTION_VIEW).setData(builder.build());

                    handlerList = packageManager.queryIntentActivities(calIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (!AppHelper.checkCollection(handlerList)) {
                        calIntent = new Intent(context,
                                SplashActivity.class);
                    }
                }
            }
        }
        // An activity started from a non-activity context such as a widget needs this flag.
        calIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, calIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PendingIntent getMainPendingIntent(Context context, String cityId) {
        Intent startIntent = new Intent(context, SplashActivity.class);
        startIntent.setPackage(AppHelper.getPackageName(context));
        startIntent.putExtra("city", cityId);
        startIntent.putExtra("action", "action_widget");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is drawn from 0 to 99. If two builds draw the same code,
        // FLAG_UPDATE_CURRENT makes the later city extra replace the earlier one in that
        // PendingIntent.
        return PendingIntent.getActivity(context, new Random().nextInt(100), startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected CharSequence getNavCityName() {
        // When no widget city is stored, a fixed prompt label is shown instead of a city name.
        if (WidgetHelper.getWidgetCity() != null)
            return WidgetHelper.getWidgetCity().getShortname();
        else
            return "添加城市";
    }


    protected PendingIntent getPendingRefresh(Context context) {
        // The explicit component and package keep the broadcast within this app, and the action
        // lets WidgetReceiver tell it apart from other intents.
        Intent intent = new Intent(context, WidgetReceiver.class);
        intent.setPackage(AppHelper.getPackageName(context));
        intent.setAction(WIDGET_REFRESH_ACTION); //自定义的广播，在receiver中更新
        // With request code 0, FLAG_UPDATE_CURRENT and an identical intent, every widget shares
        // this one refresh PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
