/*
 * Handles one Baidu location result and turns it into either a converted HyLocation or an error
 * event on the default EventBus, then stops the client it was given. onReceiveLocation passes the
 * result to onLocationChangedImpl with isCache false. Only locType 61 or 161 takes the success
 * path: the result is converted with BDUtils.convert, HyLocationService.mGlobalCityManager is
 * notified when set, the location is posted, and the raw result and current time go into
 * BDLocationService's static cache fields. Any other locType, or a null result, takes the error
 * path, which logs GPS and network state and posts HyLocationErrorEvent.
 */
package com.elvedex.location.bd;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.location.HyLocation;
import com.elvedex.location.HyLocationErrorEvent;
import com.elvedex.location.HyLocationService;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 百度地图接口使用的监听
 */
@Deprecated
public class BDLocationListener extends BDAbstractLocationListener {
    Logger logger= LoggerFactory.getLogger("BDLocationListener");
    /**
     * Set through setClient and stopped and cleared after the first result, so each client this
     * listener is attached to serves a single request.
     */
    LocationClient mLocationClient;
    @Override
    public void onReceiveLocation(BDLocation biLocation) {
        logger.info("百度定位返回,locationId:{}",biLocation.getLocationID());
        onLocationChangedImpl(biLocation,false);

        // Runs after the result is handled, so a failure while stopping cannot keep the location
        // or error event from being posted.
        try{
            if (mLocationClient != null) {
                mLocationClient.stop();
                mLocationClient = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setClient(LocationClient locationClient) {
        this.mLocationClient = locationClient;
    }

    /**
     * isCache true means biLocation is a replay from BDLocationService's cache: it is posted like
     * a fresh result but does not refresh the cache.
     */
    public void onLocationChangedImpl(BDLocation biLocation,boolean isCache) {
        if (biLocation != null) {
            int locType = biLocation.getLocType();

            if (locType == 61 || locType == 161) {
                onLocationSuccessImpl(BDUtils.convert(biLocation), biLocation,isCache);
                return;
            }
        }
        onLocationErrorImpl(biLocation);
    }



    private void onLocationErrorImpl(BDLocation biLocation) {
        boolean gpsState = AppHelper.getGpsState(BaseApplication.getInstance());
        boolean netLocationState = AppHelper.getNetLocationState(BaseApplication.getInstance());
        AppHelper.onLocationLog("time:" + UTCUtil.getTimeNow() + "定位失败,code:" + biLocation.getLocType() + ",address:" + biLocation.getAddress() + ",gps:" + AppHelper.getGpsState(BaseApplication.getInstance())+",netState:" + AppHelper.getNetworkType(BaseApplication.getInstance()) +",locSwitch:"+ gpsState+","+netLocationState);
        EventBus.getDefault().post(new HyLocationErrorEvent());
    }

    private void onLocationSuccessImpl( HyLocation location, BDLocation bdLocation, boolean isCache) {
        if(HyLocationService.mGlobalCityManager!=null){
            HyLocationService.mGlobalCityManager.onLocation(location);
        }
        EventBus.getDefault().post(location);

        logger.info("BD定位：adCode:{},isCache:{}",bdLocation.getAdCode(),isCache);
        // Only fresh results reset the cache and its timestamp, so replaying a cached value cannot
        // extend its 5-second lifetime in BDLocationService.
        if (location != null&&!isCache) {
            BDLocationService.mLocationCache = bdLocation;
            BDLocationService.mLocationTime = System.currentTimeMillis();
        }
    }
}
