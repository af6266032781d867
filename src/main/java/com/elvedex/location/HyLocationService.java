/*
 * Process-wide entry point for location work: it starts GDLocationService requests and records
 * diagnostics. The request methods that take a force flag set the static mForceAddLocation before
 * starting the GD service. A GlobalCityManager can be registered statically for other location
 * classes to check. The three save methods turn an AMap location, an AMap reverse-geocode result
 * or a Baidu location into one text line with address parts and a time, then send it to Global's
 * saveLog and the logger. Any exception inside them is printed and swallowed, so callers never see
 * a failure.
 */
package com.elvedex.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.location.BDLocation;
import com.elvedex.caiyundata.Global;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.location.gd.GDLocationService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HyLocationService {
    static Logger logger = org.slf4j.LoggerFactory.getLogger("HyLocationService");
    private static volatile HyLocationService mInstance;

    private HyLocationService() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static HyLocationService getInstance() {
        if (null == mInstance) {
            synchronized (HyLocationService.class) {
                if (null == mInstance) {
                    mInstance = new HyLocationService();
                }
            }
        }
        return mInstance;
    }


    /**
     * @param forceAdd 是否强制添加定位
     * @param cb        定位回调
     */
    public void specialRequest(boolean forceAdd, BaseLocationService.Callback cb) {
        logger.info("发起cb定位");
        // The flag is static and set before the request starts, so it holds until another request
        // method overwrites it; overlapping requests all see the last value written.
        mForceAddLocation = forceAdd;
        GDLocationService.getInstance().specialStart(cb);


    }

    public interface GlobalCityManager {
        void onLocation(HyLocation location);
    }

    /**
     * Static, so one registration serves the whole process;
     * BaseLocationService.checkoutGlobalCityManager returns false while it is null.
     */
    public static GlobalCityManager mGlobalCityManager = null;

    public static void setGlobalCityManager(GlobalCityManager mGlobalCityManager) {
        HyLocationService.mGlobalCityManager = mGlobalCityManager;
    }

    public static boolean mForceAddLocation = false;

    /*
      普通单一定位
     */
    public void singleLocation(boolean force) {
        logger.info("发起普通定位");
        mForceAddLocation = force;
        GDLocationService.getInstance().start();
    }

    /**
     * Unlike the other two request methods, this one leaves mForceAddLocation at whatever the
     * previous request set.
     */
    public void specialRequest(String tag) {
        logger.info("发起tag定位,tag:{}", tag);
        GDLocationService.getInstance().specialStart(tag);
    }

    /**
     * One formatter shared by all save methods. SimpleDateFormat holds mutable state, so these
     * methods must not format from several threads at once. It formats in the device default time
     * zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Line layout for error code 0: header and code, adCode, province.city.district, lng,lat and
     * address, then serverTime and localTime. A nonzero code keeps only the header and code before
     * the times. A null location starts with the local time and a failure note and gets no
     * serverTime.
     */
    public void saveGdLocation(AMapLocation location) {
        try {
            StringBuilder sb = new StringBuilder();
            if (location != null) {
                sb.append("高德定位").append("  code:").append(location.getErrorCode());
                if (location.getErrorCode() == 0) {//定位正常
                    sb.append(" adCode:").append(location.getAdCode());
                    sb.append(" 省市区:").append(location.getProvince()).append(".").append(location.getCity()).append(".").append(location.getDistrict());
                    sb.append(" lnglat:").append(location.getLongitude()).append(",").append(location.getLatitude());
                    sb.append(" address:").append(location.getAddress());
                    String address = location.getAddress();
                    String regeocodeAddress = location.getAdCode();
                    String pv = location.getProvince();
                    String district = location.getDistrict();
                    String city = location.getCity();
                    if (!TextUtils.isEmpty(regeocodeAddress) && (TextUtils.isEmpty(district) || TextUtils.isEmpty(city))) {  //出现当前adcode不为空，而省市区地址为空的，这里要标志出来
                        String msg = "高德返回地址有问题";
                    } else {

                    }
                } else {//定位失败

                }
            } else {
                sb.append(sdf.format(UTCUtil.createGMT8().getTime())).append("-高德定位失败，loc is null");
            }
            if (location != null)
                sb.append("serverTime:").append(sdf.format(new Date(location.getTime())));
            sb.append(" localTime:").append(sdf.format(UTCUtil.createGMT8().getTime()));
            String result = sb.toString();
            Global.create().saveLog(result);
            logger.info(result);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * If isSuccess is false, the line holds only a failure note. A success with a null result or
     * address gives a success-but-empty note. Otherwise the line holds province.city.district,
     * adCode and a best-effort address. Every case ends with the current time appended without a
     * separator.
     */
    public void saveGdSearch(RegeocodeResult result, boolean isSuccess) {
        try {
            StringBuilder sb = new StringBuilder();
            if (!isSuccess) {
                sb.append("高德反查失败");
            } else {
                if (result != null && result.getRegeocodeAddress() != null) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    // Address fallback: the neighborhood first, then the street of the street
                    // number, else empty text. Example: an empty neighborhood with a street-number
                    // street of Zhongshan Road logs address:Zhongshan Road.
                    String neighborhood = null;
                    if (!TextUtils.isEmpty(regeocodeAddress.getNeighborhood())) {
                        neighborhood = regeocodeAddress.getNeighborhood();
                    }
                    if (TextUtils.isEmpty(neighborhood) && regeocodeAddress.getStreetNumber() != null) {
                        neighborhood = regeocodeAddress.getStreetNumber().getStreet();
                    }
                    if (TextUtils.isEmpty(neighborhood)) {
                        neighborhood = "";
                    }

                    sb.append("高德反查成功 ").append(regeocodeAddress.getProvince()).append(".").append(regeocodeAddress.getCity()).append(".").append(regeocodeAddress.getDistrict());
                    sb.append(" adCode:").append(regeocodeAddress.getAdCode());
                    sb.append(" address:").append(neighborhood);

                    if (!TextUtils.isEmpty(regeocodeAddress.getAdCode()) && (TextUtils.isEmpty(regeocodeAddress.getDistrict()) || TextUtils.isEmpty(regeocodeAddress.getCity()))) {  //出现当前adcode不为空，而省市区地址为空的，这里要标志出来
                        String msg = "高德反查返回地址有问题";
                    } else {

                    }

                } else {
                    sb.append("高德反查success but address is null");
                }
            }

            sb.append(sdf.format(UTCUtil.createGMT8().getTime()));
            String result2 = sb.toString();
            logger.info(result2);
            String result3 = sb.toString();
            Global.create().saveLog(result3);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Baidu variant: code and adCode are always written. Province.city.district, coordinates and
     * address are added only for GPS or network fix types; any other type keeps just code and
     * adCode. serverTime is appended exactly as the SDK returns it, while localTime goes through
     * sdf.
     */
    public void saveBdLocation(BDLocation location) {
        try {
            StringBuilder sb = new StringBuilder();
            if (location != null) {
                sb.append("百度定位").append("  code:").append(location.getLocType());
                int locType = location.getLocType();
                sb.append(" adCode:").append(location.getAdCode());
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                    sb.append(" 省市区:").append(location.getProvince()).append(".").append(location.getCity()).append(".").append(location.getDistrict());
                    sb.append(" lnglat:").append(location.getLongitude()).append(",").append(location.getLatitude());
                    // If getAddress() or its field access throws, the catch prints the stack trace
                    // and no line is saved or logged.
                    sb.append(" address:").append(location.getAddress().address);
                    String address = location.getAddress().address;
                    String regeocodeAddress = location.getAdCode();
                    String pv = location.getProvince();
                    String district = location.getDistrict();
                    String city = location.getCity();
                    if (!TextUtils.isEmpty(regeocodeAddress) && (TextUtils.isEmpty(district) || TextUtils.isEmpty(city))) {  //出现当前adcode不为空，而省市区地址为空的，这里要标志出来
                        String msg = "百度返回地址有问题";
                    } else {
                    }
                } else {//定位失败

                }

            } else {
                // For a null location, the line starts with the local time and has no serverTime
                // part.
                sb.append(sdf.format(UTCUtil.createGMT8().getTime())).append("-百度定位失败，loc is null");
            }
            if (location != null)
                sb.append(" serverTime:").append(location.getTime());
            sb.append(" localTime:").append(sdf.format(UTCUtil.createGMT8().getTime()));
            String result = sb.toString();
            Global.create().saveLog(result);
            logger.info(result);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
