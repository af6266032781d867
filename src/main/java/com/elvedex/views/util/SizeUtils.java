/*
 * Display-metric helpers for the screen width and for converting dp to px.
 */
package com.elvedex.views.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class SizeUtils {
    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px, rounded; a null context uses the system display metrics.
     */
    public static int dp2px(Context context, float dp) {
        DisplayMetrics dm = context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        // Math.round of a float gives an int: 1.5 dp at density 3 is 4.5, which rounds to 5.
        return Math.round(dp * dm.density);
    }
}
