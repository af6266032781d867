/*
 * Owns one long-lived Baidu LocationClient and starts single-shot location requests. The
 * singleton's constructor configures the shared client with getBDLocationOption and attaches a
 * BDNotifyLocationListener with an empty tag, so its results arrive as plain HyLocation or
 * HyLocationErrorEvent posts. start() first requires checkoutGlobalCityManager() to pass, then
 * replays the static mLocationCache if it is under 5 s old, and otherwise starts or restarts the
 * shared client. The specialStart overloads skip the cache and build a throwaway client and
 * listener per call, so tagged or callback requests never share the singleton's client.
 */
package com.elvedex.location.bd;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.location.BaseLocationService;
import com.elvedex.location.gd.GDLocationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BDLocationService extends BaseLocationService {

    /**
     * Created lazily by getInstance with the application context.
     */
    private static BDLocationService mInstance;

    Logger logger= LoggerFactory.getLogger("BDLocationService");
   //百度
    public LocationClient mLocationClient = null;
    /**
     * An empty tag makes the listener post untagged events, because a tag that trims to "" selects
     * the plain HyLocation and HyLocationErrorEvent path.
     */
    private BDNotifyLocationListener myNotifyListener = new BDNotifyLocationListener("");
    /**
     * Last fresh successful result from any BDNotifyLocationListener, paired with mLocationTime;
     * cacheInTime reads both to decide whether to replay instead of requesting again.
     */
    public static BDLocation mLocationCache;

    private BDLocationService(Context context) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);}
        mLocationClient.setLocOption(getBDLocationOption());
        // The listener stops the shared client after each result, so the next start() call finds
        // it in whatever state isStarted() reports and starts or restarts it.
        myNotifyListener.setClient(mLocationClient);
        mLocationClient.registerNotifyLocationListener(myNotifyListener);
    }

    /**
     * 单例实现
     *
     * @return BDLocationService
     */
    public static BDLocationService getInstance() {
        // Double-checked creation, so only the first caller pays for building the client; later
        // calls return the existing instance without locking.
        if (mInstance == null) {
            synchronized (GDLocationService.class) {
                if (mInstance == null) {
                    mInstance = new BDLocationService(BaseApplication.getInstance());
                }
            }
        }
        return mInstance;
    }

    /**
     * Requests a single GCJ02 fix (scan span 0) with GPS enabled plus address, location
     * description and POI list, which BDUtils.convert uses to build the street text.
     */
    private LocationClientOption getBDLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度  LocationMode.Hight_Accuracy：高精度；   LocationMode. Battery_Saving：低功耗；   LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("GCJ02");
        //可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；  bd09ll：百度经纬度坐标；   bd09：百度墨卡托坐标；   海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms 如果设置为0，则代表单次定位，即仅定位一次，默认为0   如果设置非0，需设置1000ms以上才有效
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false   使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5*60*1000);
        //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setNeedNewVersionRgc(true);
        //可选，设置是否需要最新版本的地址信息
        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);
        //可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIsNeedAddress(true);
        //可选，是否需要地址信息，默认为不需要，即参数为false
        option.setNeedNewVersionRgc(true);
        //可选，设置是否需要最新版本的地址信息
        return option;
    }

    /**
     * Serves the untagged singleton listener; results come back asynchronously through EventBus,
     * not as a return value.
     */
    public void start() {
        // Nothing is requested and no event is posted when checkoutGlobalCityManager() returns
        // false.
        if(!checkoutGlobalCityManager()){
            return;
        }
        //使用5s内的定位缓存
        if(cacheInTime(myNotifyListener)){
            return;
        }
        // restart() is used while the client is already running so a new request goes out instead
        // of a second start on a live client.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                logger.info("开启定位.restart");
                mLocationClient.restart();
            } else {
                logger.info("开启定位.start");
                mLocationClient.start();
            }
        } else {
            logger.warn("client is null");
        }
    }

    /**
     * Each call makes a new client; its listener stops it after the first result and posts
     * HyLocationSpecialTag or HyLocationErrorSpecialEvent carrying the tag, unless the tag is
     * blank.
     */
    public void specialStart (String tag){
        logger.info("开启TAG定位:{}",tag);
        LocationClient locationClient = new LocationClient(BaseApplication.getInstance()); //实例化LocationClient类
        locationClient.setLocOption(getBDLocationOption()); //设置定位参数
        BDNotifyLocationListener listener = new BDNotifyLocationListener(tag); //实现定位监听
        listener.setClient(locationClient);
        locationClient.registerNotifyLocationListener(listener);	 // 注册监听函数
        locationClient.start();
    }

    /**
     * Same as the tag variant, but the result or failure goes to callback.onLocation or
     * callback.onError instead of EventBus.
     */
    public void specialStart (Callback callback){
        logger.info("开启callback定位");
        LocationClient locationClient = new LocationClient(BaseApplication.getInstance()); //实例化LocationClient类
        locationClient.setLocOption(getBDLocationOption()); //设置定位参数
        BDNotifyLocationListener listener = new BDNotifyLocationListener(callback); //实现定位监听
        listener.setClient(locationClient);
        locationClient.registerNotifyLocationListener(listener);	 // 注册监听函数
        locationClient.start();
    }


    /**
     * Replays the cache into a BDLocationListener; start() uses the BDNotifyLocationListener
     * overload below.
     */
    private boolean cacheInTime(BDLocationListener bdLocationListener){
        //使用5s内的定位缓存
        if (Math.abs((System.currentTimeMillis() - mLocationTime)) < 5 * 1000 && mLocationCache != null) {
            Log.i("WeatherFragment", "使用定位缓存");
            bdLocationListener.onLocationChangedImpl(mLocationCache,true);
            return true;
        }
        return false;
    }
    private boolean cacheInTime(BDNotifyLocationListener notifyLocationListener){
        //使用5s内的定位缓存
        if (Math.abs((System.currentTimeMillis() - mLocationTime)) < 5 * 1000 && mLocationCache != null) {
            Log.i("WeatherFragment", "使用定位缓存");
            notifyLocationListener.onLocationChangedImpl(mLocationCache,true);
            return true;
        }
        return false;
    }

}
