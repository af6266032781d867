/*
 * Handles one Baidu location result for a single request and delivers it in one of three ways: to
 * a Callback when one was given, as a tagged special event when a non-blank tag was given, or as a
 * plain EventBus post. Each raw result is first saved through HyLocationService, then
 * onLocationChangedImpl accepts it only when locType is 61 or 161 and city or district is
 * non-empty. Successful fresh results refresh BDLocationService's static cache. After handling,
 * the client set through setClient is stopped and cleared.
 */
package com.elvedex.location.bd;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationErrorEvent;
import com.elvedex.location.HyLocationErrorSpecialEvent;
import com.elvedex.location.HyLocationService;
import com.elvedex.location.HyLocationSpecialTag;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 百度地图接口使用的监听
 */
public class BDNotifyLocationListener implements com.baidu.location.BDLocationListener {
    Logger logger = LoggerFactory.getLogger("BDLocationListener");
    LocationClient mLocationClient;
    /**
     * Only one of mCallback and mSpecialEventTag is set, depending on the constructor; when
     * mCallback is set it takes precedence and no events are posted.
     */
    BaseLocationService.Callback mCallback;
    String mSpecialEventTag;
    public BDNotifyLocationListener (String tag) {
        this.mSpecialEventTag = tag;
    }
    public BDNotifyLocationListener (BaseLocationService.Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation biLocation) {
        // Wrapped separately from the stop below so an exception while saving or dispatching still
        // lets the client be stopped.
        try {
            HyLocationService.getInstance().saveBdLocation(biLocation);
            onLocationChangedImpl(biLocation,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mLocationClient != null) {
                mLocationClient.stop();
                mLocationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with isCache true by BDLocationService.cacheInTime to replay the cached result
     * through the same delivery path.
     */
    public void onLocationChangedImpl(BDLocation biLocation, boolean isCache) {
        if (biLocation != null) {
            int locType = biLocation.getLocType();
            logger.info("biLocation code:{}",locType);
            if (locType == 61 || locType == 161) {
                // Example: city "" and district "" go to the error path even with locType 161;
                // city set and district "" succeeds.
                if (biLocation!=null&&!(TextUtils.isEmpty(biLocation.getCity()) && TextUtils.isEmpty(biLocation.getDistrict()))) {
                    onLocationSuccessImpl(BDUtils.convert(biLocation), biLocation, isCache);
                } else {
                    onLocationErrorImpl(biLocation);
                }
                return;
            }
        }
        onLocationErrorImpl(biLocation);
    }

    private void onLocationErrorImpl(BDLocation biLocation) {
        boolean gpsState = AppHelper.getGpsState(BaseApplication.getInstance());
        boolean netLocationState = AppHelper.getNetLocationState(BaseApplication.getInstance());
        AppHelper.onLocationLog("time:" + UTCUtil.getTimeNow() + "定位失败,code:" + biLocation.getLocType() + ",address:" + biLocation.getAddress() + ",gps:" + AppHelper.getGpsState(BaseApplication.getInstance()) + ",netState:" + AppHelper.getNetworkType(BaseApplication.getInstance()) + ",locSwitch:" + gpsState + "," + netLocationState);

        if (mCallback != null) {
            // The callback always receives an empty message; failure details only reach the
            // location log above.
            mCallback.onError("");
        } else {
            // A tag such as "  " trims to "" and falls back to the untagged HyLocationErrorEvent.
            if (mSpecialEventTag != null && !mSpecialEventTag.trim().equals("")) {
                EventBus.getDefault().post(new HyLocationErrorSpecialEvent(mSpecialEventTag));
            } else {
                EventBus.getDefault().post(new HyLocationErrorEvent());
            }
        }
    }

    private void onLocationSuccessImpl(HyLocation location, BDLocation bdLocation, boolean isCache) {
        if (HyLocationService.mGlobalCityManager != null) {
            HyLocationService.mGlobalCityManager.onLocation(location);
        }
        if (mCallback != null) {
            mCallback.onLocation(location);
        } else {
            //发送定位通知
            if (mSpecialEventTag != null && !mSpecialEventTag.trim().equals("")) {
                EventBus.getDefault().post(new HyLocationSpecialTag(location, mSpecialEventTag));
            } else {
                EventBus.getDefault().post(location);
            }
        }
        logger.info("BD定位：adCode:{}", bdLocation.getAdCode());
        // Cached replays skip this, so the cache timestamp always reflects the last real fix.
        if (location != null && !isCache) {
            logger.info("callback locationSuccess:{}", location.toString());
            BDLocationService.mLocationCache = bdLocation;
            BDLocationService.mLocationTime = System.currentTimeMillis();
        }
    }

    public void setClient(LocationClient locationClient) {
        this.mLocationClient = locationClient;
    }
}
