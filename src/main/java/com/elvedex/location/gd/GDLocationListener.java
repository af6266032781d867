/*
 * Receives AMap location results and fills in a missing district from the city. If district or
 * street is still empty, it asks RegeocodeQueryService to reverse-geocode the coordinates. A
 * usable result goes first to the global city manager, then by one route chosen in order: an
 * EventBus HyLocationSpecialTag when a tag is set, the callback when one is set, otherwise a plain
 * EventBus post of the HyLocation. Failures log device state and restart through BDLocationService
 * on the same route. Fresh successes store the raw fix and its time in GDLocationService so
 * cacheInTime can replay them.
 */
package com.elvedex.location.gd;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationService;
import com.elvedex.location.HyLocationSpecialTag;
import com.elvedex.location.bd.BDLocationService;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GDLocationListener implements AMapLocationListener {
    BaseLocationService.Callback callback = null;
    Logger mLogger = LoggerFactory.getLogger("GDLocationListener");

    public void setCallback(BaseLocationService.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        try {
            // The result is handled before the client is torn down, so it is delivered first; any
            // exception is printed and teardown still runs.
            onLocationChangedImpl(location, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only listeners built by the special starts get a client through setClient, and each
            // such client serves one request. The service's shared listener never gets one, so its
            // client keeps running.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void onLocationChangedImpl(AMapLocation location, boolean fromCache) {
        // Fixes replayed by cacheInTime are not saved again.
        if (!fromCache) {
            HyLocationService.getInstance().saveGdLocation(location);
        }

        // A null location skips this branch and reaches onLocationErrorImpl, which then
        // logs it without dereferencing it.
        if (location != null && location.getErrorCode() == 0) {
            // For example, a fix with an empty district and city X becomes district X, so only the
            // street can still force a reverse lookup.
            if (TextUtils.isEmpty(location.getDistrict())) {
                mLogger.info("该地区没有district 字段，将city 当作district:{},city:{}", location.getDistrict(), location.getCity());
                location.setDistrict(location.getCity());
            }
            mLogger.info("tag:{}===> district={},street={}", mSpecialEventTag, location.getDistrict(), location.getStreet());
            // Both fields are required; if either is empty, the fix is reverse-geocoded instead of
            // being delivered as it is.
            if (!TextUtils.isEmpty(location.getDistrict()) && !TextUtils.isEmpty(location.getStreet())) {
                onLocationSuccessImpl(GDUtils.convert(location), location, fromCache);
            } else {
                searchFromCode(location);
            }
        } else {
            onLocationErrorImpl(location);
        }
        mLogger.info(GDUtils.getLocationShortStr(location));
    }

    /**
     * The outcome arrives later through the callback, so success or error handling, including
     * clearing the tag, runs after this method returns.
     */
    private void searchFromCode(AMapLocation location) {
        mLogger.info("利用gps转省市区 查一下");
        RegeocodeQueryService.create().getRegeoFromGps(location.getLongitude(), location.getLatitude(), new RegeocodeQueryService.Callback() {
            @Override
            public void onGeocodeSuccess(GeocodeResult geocodeResult) {
                mLogger.info("onGeocodeSuccess:{}", geocodeResult.getGeocodeAddressList().get(0).getDistrict());
                // A forward-geocode result is not used for the location and counts as a failure.
                onLocationErrorImpl(location);
            }

            @Override
            public void onRegeocodeSuccess(RegeocodeResult regeocodeResult) {
                mLogger.info("onRegeocodeSuccess:{}", regeocodeResult.getRegeocodeAddress().getDistrict());
                // Saved before validation, so even an unusable result is recorded with success
                // true.
                HyLocationService.getInstance().saveGdSearch(regeocodeResult, true);
                // Falls back when there is no address or when both district and city are empty.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getDistrict()) && TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity()))) {
                    onLocationErrorImpl(location);
                } else {
                    HyLocation result = GDUtils.convert(regeocodeResult.getRegeocodeAddress(), location.getLatitude(), location.getLongitude());
                    if (result != null && !TextUtils.isEmpty(result.getDistrict())) {
                        // Passed as fromCache with no raw fix, so a reverse-geocoded result never
                        // refreshes the replay cache.
                        onLocationSuccessImpl(result, null, true);
                    } else {
                        onLocationErrorImpl(location);
                    }
                }
            }

            @Override
            public void onError() {
                HyLocationService.getInstance().saveGdSearch(null, false);
                mLogger.info("onError");
                onLocationErrorImpl(location);
            }
        });
    }

    private void onLocationSuccessImpl(HyLocation location, AMapLocation mLocationCache, boolean fromCache) {
        // The global city manager sees every successful location, whichever route is chosen below.
        if (HyLocationService.mGlobalCityManager != null) {
            HyLocationService.mGlobalCityManager.onLocation(location);
        }
        if (mSpecialEventTag != null && !mSpecialEventTag.trim().equals("")) {
            EventBus.getDefault().post(new HyLocationSpecialTag(location, mSpecialEventTag));
        } else if (callback != null) {
            callback.onLocation(location);
        } else {
            EventBus.getDefault().post(location);
        }

        mLogger.info("高德定位：adCode:{}", mLocationCache != null ? mLocationCache.getAdCode() : null);
        // Only fresh fixes reset the cache and its time, so a replayed fix cannot extend its own
        // five-second window.
        if (location != null && !fromCache) {
            mLogger.info("callback locationSuccess:{}", location.toString());
            GDLocationService.mLocationCache = mLocationCache;
            GDLocationService.mLocationTime = System.currentTimeMillis();
        }
        // Cleared so a later result on this same listener is not sent under the old tag.
        mSpecialEventTag = null;
    }

    private void onLocationErrorImpl(AMapLocation location) {
        boolean gpsState = AppHelper.getGpsState(BaseApplication.getInstance());
        boolean netLocationState = AppHelper.getNetLocationState(BaseApplication.getInstance());
        // A null location is logged as null fields instead of being dereferenced.
        AppHelper.onLocationLog("time:" + UTCUtil.getTimeNow() + "定位失败,code:" + (location != null ? location.getErrorCode() : null) + ",address:" + (location != null ? location.getAddress() : null) + ",gps:" +
                AppHelper.getGpsState(BaseApplication.getInstance()) + ",netState:" +
                AppHelper.getNetworkType(BaseApplication.getInstance()) + "," + "locSwitch:" + gpsState + "," + netLocationState);
        // Uses the same route order as success, so a tagged or callback request gets its answer
        // from the fallback provider under the same tag or callback.
        if (mSpecialEventTag != null && !mSpecialEventTag.trim().equals("")) {
            BDLocationService.getInstance().specialStart(mSpecialEventTag);
        } else if (callback != null) {
            BDLocationService.getInstance().specialStart(callback);
        } else {
            BDLocationService.getInstance().start();
        }
        mSpecialEventTag = null;
    }

    String mSpecialEventTag = null;

    public void setSpecialEventTag(String tag) {
        this.mSpecialEventTag = tag;
    }

    /**
     * Per-request client, destroyed after the first result; it stays null for the shared listener.
     */
    AMapLocationClient mLocationClient;

    public void setClient(AMapLocationClient mLocationClient) {
        this.mLocationClient = mLocationClient;
    }
}
