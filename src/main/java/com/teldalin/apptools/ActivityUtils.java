/*
 * Holds shared activity helpers; getStatusBarHeight reads the system status-bar height by
 * reflection.
 */
package com.teldalin.apptools;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Field;

//活动公共方法类
public class ActivityUtils {
    public static final Dialog loadingDialog = null;
    private static Toast mToast;

    public static String weather4 = "YOUR_WEATHER_KEY";


    //读取状态栏高度
    public static int getStatusBarHeight(Context context) {
        Class<?> c;

        Object obj;

        Field field;

        int x, statusBarHeight = 0;

        // Loads the platform's internal dimension class by name, reads its status_bar_height field
        // as a resource id and converts that id to pixels; any failure along the way is caught and
        // logged, and 0 is returned.
        try {

            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return statusBarHeight;
    }
}
