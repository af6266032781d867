/*
 * Static helpers for the app's three home-screen widget sizes and their launch actions. The update
 * methods build fresh RemoteViews from the Remote classes and push them to given widget ids. The
 * city lookups scan the selected cities held by SelectedCityManager. The remaining methods decide
 * whether to offer pinning a widget. They combine the placed widget counts, a stored auto-add flag
 * and the install age. autoAddWidget sets that flag, and hasAutoAdded reads it.
 */
package com.beltero.mainsdk.widgets.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.manager.SelectedCityManager;
import com.elvedex.common.SaveData;
import com.elvedex.common.utils.AppHelper;
import com.beltero.mainsdk.activitys.HomeActivity;
import com.beltero.mainsdk.activitys.SplashActivity;
import com.beltero.mainsdk.widgets.provider.AppWidgetProvider1x1;
import com.beltero.mainsdk.widgets.provider.AppWidgetProvider4x1;
import com.beltero.mainsdk.widgets.provider.AppWidgetProvider4x2;
import com.beltero.mainsdk.widgets.remoteviews.Remote11;
import com.beltero.mainsdk.widgets.remoteviews.Remote41;
import com.beltero.mainsdk.widgets.remoteviews.Remote42;
import com.qt.common.utils.AppUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetHelper {
  /**
   * Shared by every static method; the logger name is a plain string, not the class.
   */
  static Logger logger = LoggerFactory.getLogger("WidgetHelper");

  /**
   * Preference key set by autoAddWidget and read by hasAutoAdded, so pinning is offered at most
   * once per stored state.
   */
  private final static String AUTO_WIDGET = "auto_widget";

  /**
   * Builds one 4x1 RemoteViews and applies it to every id in the array; isNightMode does not
   * affect the result.
   */
  public static void update41Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, Remote41.create().build(context));
  }

  public static void update11Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, Remote11.create().build(context));
  }

  public static void update42Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, Remote42.create().build(context));
  }

  /** Redraws every placed widget of each size. */
  public static void updateAllWidgets(Context context) {
    // A size with no placed widgets yields an empty id array, so its update call changes nothing.
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    update11Widget(context, manager.getAppWidgetIds(new ComponentName(context, AppWidgetProvider1x1.class)), false);
    update41Widget(context, manager.getAppWidgetIds(new ComponentName(context, AppWidgetProvider4x1.class)), false);
    update42Widget(context, manager.getAppWidgetIds(new ComponentName(context, AppWidgetProvider4x2.class)), false);
  }

  /**
   * Returns the first selected city whose id equals the argument; cities with a null id are
   * skipped, and a null argument matches nothing.
   */
  public static SelectedCityEntity getCity(String id) {
    for (SelectedCityEntity city : SelectedCityManager.create().getCitys()) {
      if (city.getCityId() != null && city.getCityId().equals(id)) return city;
    }
    return null;
  }

  /**
   * First selected city flagged as the located one, or null when none is.
   */
  public static SelectedCityEntity getLocationCity() {
    for (SelectedCityEntity city : SelectedCityManager.create().getCitys()) {
      if (city.getIsLocation()) return city;
    }
    return null;
  }

  /**
   * The reminder city chosen in the city menu, else the first chosen city; null with no city.
   */
  public static SelectedCityEntity getWidgetCity() {
    return SelectedCityManager.create().getWidgetCity();
  }

  /**
   * Prefers the named calendar app when installed, otherwise opens the system calendar's launch
   * activity; returns false only when launching throws.
   */
  public static boolean startCalendar(Context context) {
    logger.info("startCalendar");
    try {
      if (AppUtils.isAppInstalled(context, "com.teldalin.hycalendar")) {
        AppUtils.launchApplication(context, "com.teldalin.hycalendar");
        return true;
      } else {

        ComponentName component = new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        // NEW_TASK is needed because the context may be a widget provider or service rather than
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
      logger.info("startCalendar error:{}", e);
      return false;
    }
    return true;
  }

  /**
   * Opens the splash screen with the city key as the "city" extra; the result is false whenever
   * startActivity returns normally.
   */
  public static boolean startMainPage(Context context, String city) {
    logger.info("startMainPage");
    Intent intent = new Intent(context, SplashActivity.class);
    intent.putExtra("city", city);
    intent.setPackage(AppHelper.getPackageName(context));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    return false;
  }

  /**
   * True as soon as any of the three sizes has at least one placed widget; a null id array counts
   * as none.
   */
  public static boolean isWidgetOpened(Context context) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] appWidgetIds41 = appWidgetManager.getAppWidgetIds(new ComponentName(context,
        AppWidgetProvider4x1.class));
    int[] appWidgetIds42 = appWidgetManager.getAppWidgetIds(new ComponentName(context,
        AppWidgetProvider4x2.class));
    int[] appWidgetIds11 = appWidgetManager.getAppWidgetIds(new ComponentName(context,
        AppWidgetProvider1x1.class));
    if (appWidgetIds41 != null && appWidgetIds41.length > 0) {
      return true;
    } else if (appWidgetIds42 != null && appWidgetIds42.length > 0) {
      return true;
    } else if (appWidgetIds11 != null && appWidgetIds11.length > 0) {
      return true;
    }
    return false;
  }

  /**
   * Same test as isWidgetOpened, done by summing the three array lengths, e.g. 0 + 1 + 0 = 1 gives
   * true.
   */
  public boolean isWidgetAdded(Activity activity) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
    int[] appWidgetIds1x1 = appWidgetManager.getAppWidgetIds(new ComponentName(activity,
        AppWidgetProvider1x1.class));
    int[] appWidgetIds4x1 = appWidgetManager.getAppWidgetIds(new ComponentName(activity,
        AppWidgetProvider4x1.class));
    int[] appWidgetIds4x2 = appWidgetManager.getAppWidgetIds(new ComponentName(activity,
        AppWidgetProvider4x2.class));
    if ((appWidgetIds1x1.length + appWidgetIds4x1.length + appWidgetIds4x2.length) > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Below API 26, or when the launcher cannot pin widgets, this reports true so no pin offer is
   * made; otherwise it returns the stored AUTO_WIDGET flag.
   */
  public static boolean hasAutoAdded(HomeActivity activity) {
    if (Build.VERSION.SDK_INT >= 26) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
      boolean canAddAtLauncher = appWidgetManager.isRequestPinAppWidgetSupported();
      if (!canAddAtLauncher) {
        return true;
      } else {
        boolean value = SaveData.getBoolean(AUTO_WIDGET, false);
        if (value) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return true;
    }

  }

  /**
   * Records the attempt before checking support, so the flag is stored even when this returns
   * false; on supporting launchers it asks to pin a 4x2 widget and returns whether the request was
   * accepted.
   */
  public static boolean autoAddWidget(Activity activity) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
    boolean canAddAtLauncher = appWidgetManager.isRequestPinAppWidgetSupported();
    SaveData.putBoolean(AUTO_WIDGET, true);
    if (!canAddAtLauncher) {
      return false;
    } else {
      // 创建一个PendingIntent
      Intent updateIntent = new Intent("");
      PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, updateIntent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      ComponentName componentName = new ComponentName(activity, AppWidgetProvider4x2.class);

      return appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
    }
  }

  /**
   * Offers a widget only when none is placed, no auto-add was recorded and the install is over
   * seven days old; e.g. no widgets, flag false, installed 10 days ago gives true.
   */
  public static boolean needShowWidget(HomeActivity activity) {
    boolean isWIdgetAdded = isWidgetOpened(activity);
    logger.info("isWIdgetAdded:{}", isWIdgetAdded);
    if (isWIdgetAdded) {
      return false;
    }
    boolean hasAutoAdded = hasAutoAdded(activity);
    logger.info("hasAutoAdded:{}", hasAutoAdded);
    boolean over7Day = AppHelper.isInstallOver7Days();
    logger.info("over7day:{}", over7Day);
    boolean result = !hasAutoAdded && over7Day;
    logger.info("needShowWidget result:{}", result);
    return result;
  }
}
