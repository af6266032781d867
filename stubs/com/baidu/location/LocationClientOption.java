// Stand-in for the Baidu location SDK (no registry serves it): reports the position set in system properties.
package com.baidu.location;

/**
 * Only the coordinate type reaches the result; the other settings steer radios and caches this stand-in has not.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Ignored, so every start gives one fix. The SDK relocates every scanSpan milliseconds when
     * that span is at least 1000.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
