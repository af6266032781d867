// Stand-in for the Huawei HMS ads kit (no registry serves it): Huawei splash is never enabled.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwSplashManager {
    public static void enableHwSplash(Context context) {
        Log.i("HwSplashManager", "HMS ads stand-in: Huawei splash is not available, nothing enabled");
    }
}
