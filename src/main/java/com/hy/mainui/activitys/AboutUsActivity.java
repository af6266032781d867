/*
 * Builds its only view in code: a centred 18sp TextView showing the app name, with the build's
 * version name on a second line.
 */
package com.hy.mainui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.elvedex.common.base.BaseActivity;
import com.teldalin.hycalendar.BuildConfig;

import cn.hycalendar.mainui.R;

/**
 * 关于我们：应用名和版本号。
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        // Plain explicit intent from the caller's activity, with no flags or extras.
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(getString(R.string.app_name) + "\n版本 " + BuildConfig.VERSION_NAME);
        setContentView(textView);
    }
}
