/*
 * Holds one long-lived AMap client with a shared listener for plain starts. Each tagged or
 * callback start builds a fresh client and listener, and that listener destroys its client after
 * the first result. Every start returns early when checkoutGlobalCityManager is false. It then
 * replays the cached fix if the last fresh success is under five seconds old, and only otherwise
 * asks AMap for a location. Every client uses the options from getLocationOption.
 */
package com.elvedex.location.gd;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.location.BaseLocationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GDLocationService extends BaseLocationService {
    Logger mLogge = LoggerFactory.getLogger("GDLocationService");

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    GDLocationListener lis = new GDLocationListener();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built service.
     */
    private volatile static GDLocationService mService = null;

    public static GDLocationService getInstance() {
        if (mService == null) {
            synchronized (GDLocationService.class) {
                if (mService == null) {
                    mService = new GDLocationService(BaseApplication.getInstance());
                }
            }
        }

        return mService;
    }


    private GDLocationService(Context context) {


        // An exception here leaves locationClient null, and the other methods check for that
        // before using it.
        try {
            this.locationClient = new AMapLocationClient(context);
            this.locationOption = getLocationOption();
            this.locationClient.setLocationOption(this.locationOption);
            this.locationClient.setLocationListener(this.lis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        return locationClient != null && this.locationClient.isStarted();
    }

    private boolean cacheInTime(GDLocationListener mListener) {
        // Example: a fresh fix stored 3000 ms ago gives 3000 < 5000 and is replayed with fromCache
        // true, while at 6000 ms a new request is made. Math.abs also accepts a stored time that
        // is ahead of the clock.
        if (Math.abs(System.currentTimeMillis() - mLocationTime) < 5 * 1000 && mLocationCache != null) {
            android.util.Log.i("WeatherFragment", "使用定位缓存");
            mListener.onLocationChangedImpl(mLocationCache, true);
            return true;
        }
        return false;
    }

    /**
     * Raw AMap fix from the last fresh success; GDLocationListener writes it and every start path
     * reads it.
     */
    public static AMapLocation mLocationCache = null;

    public void start() {
        if (!checkoutGlobalCityManager()) {
            return;
        }

        // Clearing the callback makes plain-start results on the shared listener go to EventBus.
        lis.setCallback(null);
        if (cacheInTime(lis)) {
            return;
        }
        mLogge.info("开启定位");
        if (null != this.locationClient)
            this.locationClient.startLocation();
    }

    public void specialStart(String tag) {
        if (!checkoutGlobalCityManager()) {
            return;
        }
        // A separate listener per request keeps this tag apart from the shared listener and from
        // other requests.
        GDLocationListener listener = new GDLocationListener();

        listener.setSpecialEventTag(tag);
        if (cacheInTime(listener)) {
            return;
        }

        try {
            AMapLocationClient mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
            AMapLocationClientOption option = getLocationOption();
            mLocationClient.setLocationOption(option);
            // The listener gets the client so it can stop and destroy it after the single result.
            listener.setClient(mLocationClient);
            mLocationClient.setLocationListener(listener);
            mLogge.info("specialStart tag:{}", tag);
            mLocationClient.startLocation();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    public void specialStart(Callback cb) {
        if (!checkoutGlobalCityManager()) {
            return;
        }
        GDLocationListener listener = new GDLocationListener();
        listener.setCallback(cb);
        if (cacheInTime(listener)) {
            return;
        }
        try {
            AMapLocationClient mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
            AMapLocationClientOption option = getLocationOption();
            mLocationClient.setLocationOption(option);
            listener.setClient(mLocationClient);
            mLocationClient.setLocationListener(listener);
            mLogge.info("specialStart callback");
            mLocationClient.startLocation();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Clearing mService lets the next getInstance build a new client. This method skips the client
     * calls when locationClient is null.
     */
    public void stop() {
        mLogge.info("关闭定位");
        if (this.locationClient != null)
            this.locationClient.stopLocation();
        mService = null;
        if (this.locationClient != null)
            this.locationClient.onDestroy();
    }

    public void enableBackground() {
        if (this.locationClient != null)
            mLogge.info("后台定位通知");
    }

    public void disableBackground() {
        if (this.locationClient != null) {
            this.locationClient.disableBackgroundLocation(true);
            mLogge.info("定位通知dismiss");
        }
    }

    /**
     * Requests one high-accuracy fix with address data, a 5000 ms HTTP timeout, no GPS-first
     * preference, sensors off and mock locations refused.
     */
    private AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(5 * 1000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // This is a static setter, so HTTPS applies to AMap location requests across the process,
        // not just to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setMockEnable(false);
        return option;
    }
}
