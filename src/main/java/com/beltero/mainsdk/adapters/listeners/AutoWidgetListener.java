/*
 * Click listener that first tries an automatic widget add on Android 8.0 (API 26) and newer, and
 * opens WidgetHelperActivity instead when that call returns false or the device is older.
 */
package com.beltero.mainsdk.adapters.listeners;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.beltero.mainsdk.activitys.WidgetHelperActivity;
import com.beltero.mainsdk.widgets.helper.WidgetHelper;

/***
 * 自动添加插件Listener
 */
public class AutoWidgetListener implements View.OnClickListener {
    Activity activity;

    public AutoWidgetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (WidgetHelper.autoAddWidget(activity)) {
                return;
            }
        }
        WidgetHelperActivity.start(activity);
    }
}
