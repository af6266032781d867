/*
 * Update entry points matching WidgetHelper's signatures, each of which only looks up the widget
 * city and discards it; none of them touches the widget ids or the night-mode flag.
 */
package com.beltero.mainsdk.widgets.helper;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetUtil {
  static Logger logger = LoggerFactory.getLogger("WidgetHelper");

  public static void update41Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    WidgetHelper.getWidgetCity();
  }

  public static void update11Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    WidgetHelper.getWidgetCity();
  }

  public static void update42Widget(Context context, int[] appWidgetIds, boolean isNightMode) {
    WidgetHelper.getWidgetCity();
  }

}
