/*
 * Converts a Baidu location result into a HyLocation. It maps the result type to a provider
 * number, picks one address string from the first POI, the street fields or the district in that
 * order, logs the main values, and builds the HyLocation with server time as its timestamp.
 */
package com.elvedex.location.bd;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.elvedex.common.Constants;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.location.HyLocation;
import com.elvedex.location.gd.GDUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class  BDUtils {

    static Logger logger= LoggerFactory.getLogger("BDUtils");
    public static HyLocation convert(BDLocation bdLocation){
        int provider = 0;
        // 61 gives provider 1, 161 gives 2, 68 gives 3; every other type leaves 0.
        switch (bdLocation.getLocType()){
            case 61:{
                provider = 1;
                break;
            }
            case 161:{
                provider = 2;
                break;
            }
            case 68:{
                provider = 3;
                break;
            }
        }

        // The first POI's name is preferred; if empty its address is used, and if both are empty
        // addrStr is reset to null so the street fields are tried next.
        String addrStr = null;
        List<Poi> poiList = bdLocation.getPoiList();
        if (AppHelper.checkCollection(poiList)) {
            addrStr = poiList.get(0).getName();
            String findAddrStr = poiList.get(0).getAddr();
            if (TextUtils.isEmpty(addrStr)) {
                if (!TextUtils.isEmpty(findAddrStr)) {
                    addrStr = findAddrStr;
                } else {
                    addrStr = null;
                }
            }
        }
        // Example: no POIs, street "A Rd", number "12" give "A Rd12"; a number alone gives "12".
        if (TextUtils.isEmpty(addrStr)) {
            if (!TextUtils.isEmpty(bdLocation.getStreet())) {
                addrStr = bdLocation.getStreet();
            }
            if (!TextUtils.isEmpty(bdLocation.getStreetNumber())) {
                addrStr = TextUtils.isEmpty(addrStr) ? bdLocation.getStreetNumber() : addrStr + bdLocation.getStreetNumber();
            }
        }
        // Last fallback; may still be empty, and that value is stored as is.
        if (TextUtils.isEmpty(addrStr)) {
            addrStr = bdLocation.getDistrict();
        }
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        float radius = bdLocation.getRadius();
        String coorType = bdLocation.getCoorType();
        int errorCode = bdLocation.getLocType();
        bdLocation.getCity();
        bdLocation.getDistrict();
        String adCode = bdLocation.getAdCode();
        bdLocation.getCityCode();
        logger.info("adCode:{},address:{},lat:{},lng:{},rad:{},coorType:{},errorCode:{}",adCode,addrStr,latitude,longitude,radius,coorType,errorCode);
        // The timestamp comes from Constants.getServerTime(), not from the result; district falls
        // back to city when empty, street and addrStr receive the same string, altitude is rounded
        // to 2 decimals, accuracy is fixed at 0, cityId carries the adCode, and isGpsAccuracyBad
        // is true only when the GPS accuracy status equals 3.
        HyLocation location = new HyLocation.Builder()
                .timeInMillis(Constants.getServerTime().getTime())
                .provider(provider)
                .locationDescribe(null)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .country(bdLocation.getCountry())
                .province(bdLocation.getProvince())
                .cityCode(bdLocation.getCityCode())
                .city(bdLocation.getCity())
                .district(TextUtils.isEmpty(bdLocation.getDistrict()) ? bdLocation.getCity() : bdLocation.getDistrict())
                .street(addrStr)
                .addrStr(addrStr)
                .direction(bdLocation.getDirection())
                .speed(bdLocation.getSpeed())
                .altitude(GDUtils.round(bdLocation.getAltitude(),2))
                .accuracy(0)
                .isGpsAccuracyBad(bdLocation.getGpsAccuracyStatus() == 3)
                .cityId(bdLocation.getAdCode())
            .build();
        return location;
    }
}
