// Stand-in for Umeng analytics (no registry serves it): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    /**
     * Empty here; Umeng's version saves unsent statistics before exit.
     */
    public static void onKillProcess(Context context) {
    }
}
