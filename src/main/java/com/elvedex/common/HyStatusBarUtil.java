/*
 * Pixel heights of the status and navigation bars; the navigation height comes from the platform's
 * own dimension resource.
 */
package com.elvedex.common;

import android.content.Context;

import com.elvedex.common.utils.ActivityUtils;

/**
 * Heights of the system bars, in pixels (0 when the system does not say).
 */
public class HyStatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return ActivityUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, hence the 0 result.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
