/*
 * Handles update broadcasts for the 4x1 widget by running its size helper on the given IDs and
 * then the shared base update.
 */
package com.beltero.mainsdk.widgets.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.beltero.mainsdk.widgets.helper.WidgetHelper;

public class AppWidgetProvider4x1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // This runs before super, so it happens before the base class enqueues its refresh job.
        WidgetHelper.update41Widget(context, appWidgetIds, false);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
