/*
 * Subclass of the SDK home screen that adds start helpers and selects a tab after the parent has
 * built the layout.
 */
package com.hy.mainui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import cn.hycalendar.mainui.R;

/**
 * 万年历首页：日历、黄历、天气三个标签页，其余都在天气模块的首页里。
 * Opens on the calendar tab unless a widget, notification or push asks for the weather.
 */
public class HomeActivity extends com.beltero.mainsdk.activitys.HomeActivity {

    public static void start(Activity from) {
        from.startActivity(new Intent(from, HomeActivity.class));
    }

    public static void start(Activity from, String action) {
        from.startActivity(new Intent(from, HomeActivity.class).putExtra("action", action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calendar tab is selected only when the intent has neither a PushNotification extra
        // nor an action string; PushNotification is checked only for presence, so any value
        // counts.
        if (!getIntent().hasExtra("PushNotification") && getIntent().getStringExtra("action") == null) {
            selectTab(0);
        }
    }

    /** 0 calendar, 1 almanac, 2 weather. */
    public void selectTab(int index) {
        ((TabLayout) findViewById(R.id.tab_layout)).getTabAt(index).select();
    }
}
