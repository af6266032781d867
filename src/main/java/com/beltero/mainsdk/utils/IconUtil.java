/*
 * Turns a weather condition code into a drawable resource id by building a resource name and
 * looking it up with Resources.getIdentifier in the app's package. The three haze codes collapse
 * to HAZE in both paths. The small-icon path also adds the s_ prefix and switches DUST and FOG to
 * night variants by the current hour. A single lazily created instance holds the resources, the
 * package name and an HH formatter.
 */
package com.beltero.mainsdk.utils;

import android.content.res.Resources;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.UTCUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IconUtil {
    private static volatile IconUtil instance;
    Logger mLogger = LoggerFactory.getLogger("IconUtil");
    SimpleDateFormat df = UTCUtil.createSdf("HH");
    Resources mResources = BaseApplication.getInstance().getResources();
    String mPackageName = BaseApplication.getInstance().getPackageName();

    private IconUtil() {
    }


    /**
     * Double-checked locking on the volatile field builds at most one instance, even when threads
     * race on the first call.
     */
    public static IconUtil create() {
        if (instance == null) {
            synchronized (IconUtil.class) {

                if (instance == null) {
                    instance = new IconUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 获取小图标
     */
    public int getSmallDrawableId(String stage) {
        try {
            // For example, "HEAVY_HAZE" becomes "s_haze", and "FOG" outside daytime becomes
            // "s_fog_night".
            String small_name = "s_" + wrap(stage).toLowerCase();
            // getIdentifier returns 0 for a name with no drawable, so the fallback below is used
            // only when an exception occurs, such as a null stage failing at toLowerCase.
            return mResources.getIdentifier(small_name, "drawable", mPackageName);
        } catch (Exception e) {
            mLogger.error("weather icon error:", e);
        }
        return R.drawable.s_clear_day;
    }

    public int getDrawableId(String stage, int defaultId) {
        try {
            // Unlike the small icon, no prefix or day/night variant is added, so "FOG" always
            // looks up "fog".
            String small_name = wrapSmall(stage).toLowerCase();
            return mResources.getIdentifier(small_name, "drawable", mPackageName);
        } catch (Exception e) {
            mLogger.error("weather icon error:", e);
        }
        return defaultId;
    }

    public int getDrawableId(String stage) {
        try {
            String small_name = wrapSmall(stage).toLowerCase();
            return mResources.getIdentifier(small_name, "drawable", mPackageName);
        } catch (Exception e) {
            mLogger.error("weather icon error:", e);
        }
        return R.drawable.partly_cloudy_day;
    }


    private String wrapSmall(String weather) {
        if ("LIGHT_HAZE".equals(weather) || "MODERATE_HAZE".equals(weather) || "HEAVY_HAZE".equals(weather)) {
            weather = "HAZE";
        }
        return weather;
    }

    private String wrap(String icon) {
        /**
         * 减少icon种类，统一处理
         */
        if ("LIGHT_HAZE".equals(icon) || "MODERATE_HAZE".equals(icon) || "HEAVY_HAZE".equals(icon)) {
            icon = "HAZE";
        } else if ("DUST".equals(icon)) {
            if (isDayTime()) {
                icon = "DUST";
            } else {
                icon = "DUST_NIGHT";
            }
        } else if ("FOG".equals(icon)) {
            if (isDayTime()) {
                icon = "FOG";
            } else {
                icon = "FOG_NIGHT";
            }
        }

        return icon;
    }

    private boolean isDayTime() {
        Date date = new Date();
        String hour = df.format(date);
        int h = Integer.parseInt(hour);
        if (h >= 0 && h <= 18) {
            return true;
        } else {
            return false;
        }
    }

}
