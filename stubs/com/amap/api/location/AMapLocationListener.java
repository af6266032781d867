// Stand-in for the AMap location SDK (a device service that gives no fix here): reports the position set in system properties.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
