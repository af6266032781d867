/*
 * Short toast with no Context argument; it passes the application instance to the inherited show.
 */
package com.elvedex.common;

import android.widget.Toast;

import com.elvedex.common.base.BaseApplication;

/**
 * The bugly module's ToastCompat, plus a short toast on the application context.
 */
public class ToastCompat extends cn.norbelix.module.bugly.common.ToastCompat {

    public static void show(CharSequence text) {
        show(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }
}
