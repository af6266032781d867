// Stand-in for the AMap location SDK (a device service that gives no fix here): reports the position set in system properties.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() takes one fix from the system properties "amap.location.*" (see AMapLocation) and hands
 * it to the listener on the main thread, unless stopLocation() comes first.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Sends a single fix whatever option was set. The SDK keeps reporting at its interval unless
     * once-location is chosen.
     */
    public void startLocation() {
        started = true;
        AMapLocation location = new AMapLocation();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                started = false;
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }
}
