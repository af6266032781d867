/*
 * Turns AMap SDK results into HyLocation objects through HyLocation.Builder. One overload takes a
 * live fix, the other a reverse-geocoded address plus the caller's coordinates. Both fill the
 * address fields through ordered fallbacks that skip empty values, and both stamp the result with
 * Constants.getServerTime() rather than a time from the SDK.
 */
package com.elvedex.location.gd;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.elvedex.common.Constants;
import com.elvedex.location.HyLocation;

import java.math.BigDecimal;

/**
 * 高德定位结果转 HyLocation，与 BDUtils.convert 同样的取值规则。
 */
public class GDUtils {

    /**
     * Provider: GPS gives 1, wifi/cell/network fixes give 2, offline gives 3, anything else 0.
     * Address: AOI, then POI, then street plus number, then district. cityId is the adCode.
     */
    public static HyLocation convert(AMapLocation location) {
        // Any location type the switch does not list keeps this 0.
        int provider = 0;
        switch (location.getLocationType()) {
            case AMapLocation.LOCATION_TYPE_GPS:
                provider = HyLocation.TypeGpsLocation;
                break;
            case AMapLocation.LOCATION_TYPE_WIFI:
            case AMapLocation.LOCATION_TYPE_CELL:
            case AMapLocation.LOCATION_TYPE_NETWORK:
                provider = HyLocation.TypeNetWorkLocation;
                break;
            case AMapLocation.LOCATION_TYPE_OFFLINE:
                provider = HyLocation.TypeOffLineLocation;
                break;
        }
        // Each step runs only while the address is still null or empty. With no AOI, no POI,
        // street Main St and number 12, the result is Main St12, since join adds no separator.
        String addrStr = location.getAoiName();
        if (TextUtils.isEmpty(addrStr)) addrStr = location.getPoiName();
        if (TextUtils.isEmpty(addrStr)) addrStr = join(location.getStreet(), location.getStreetNum());
        if (TextUtils.isEmpty(addrStr)) addrStr = location.getDistrict();
        // The time comes from Constants.getServerTime(), not from the fix. Altitude goes through
        // round to two places, so 45.678 becomes 45.68.
        return new HyLocation.Builder()
                .timeInMillis(Constants.getServerTime().getTime())
                .provider(provider)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .country(location.getCountry())
                .province(location.getProvince())
                .cityCode(location.getCityCode())
                .city(location.getCity())
                .district(TextUtils.isEmpty(location.getDistrict()) ? location.getCity() : location.getDistrict())
                .street(addrStr)
                .addrStr(addrStr)
                .direction(location.getBearing())
                .speed(location.getSpeed())
                .altitude(round(location.getAltitude(), 2))
                .accuracy(location.getAccuracy())
                .isGpsAccuracyBad(location.getGpsAccuracyStatus() == AMapLocation.GPS_ACCURACY_BAD)
                .cityId(location.getAdCode())
                .build();
    }

    /**
     * A reverse-geocoded address at the given point. A municipality has no city, so the province
     * stands in for it; an empty district falls back to the city.
     */
    public static HyLocation convert(RegeocodeAddress address, double lat, double lng) {
        // The province stands in only when the city is null or empty. The district fallback then
        // reuses that value, so a city-less address can carry the province name as province, city
        // and district.
        String city = TextUtils.isEmpty(address.getCity()) ? address.getProvince() : address.getCity();
        String district = TextUtils.isEmpty(address.getDistrict()) ? city : address.getDistrict();
        String addrStr = address.getNeighborhood();
        if (TextUtils.isEmpty(addrStr) && address.getStreetNumber() != null)
            addrStr = join(address.getStreetNumber().getStreet(), address.getStreetNumber().getNumber());
        // The last fallback is district, which after the steps above may itself be the city or the
        // province.
        if (TextUtils.isEmpty(addrStr)) addrStr = district;
        // Provider is fixed to network here. Direction, speed, altitude and accuracy are not set,
        // so they keep the Builder's defaults.
        return new HyLocation.Builder()
                .timeInMillis(Constants.getServerTime().getTime())
                .provider(HyLocation.TypeNetWorkLocation)
                .latitude(lat)
                .longitude(lng)
                .country(address.getCountry())
                .province(address.getProvince())
                .cityCode(address.getCityCode())
                .city(city)
                .district(district)
                .street(addrStr)
                .addrStr(addrStr)
                .cityId(address.getAdCode())
                .build();
    }

    public static String getLocationShortStr(AMapLocation location) {
        // A null location yields the fixed text "location is null".
        if (location == null) return "location is null";
        // Produces code:<error> adCode:<ad> province.city.district (lng,lat), with longitude
        // first.
        return "code:" + location.getErrorCode() + " adCode:" + location.getAdCode() + " " + location.getProvince()
                + "." + location.getCity() + "." + location.getDistrict() + " (" + location.getLongitude() + "," + location.getLatitude() + ")";
    }

    public static double round(double value, int scale) {
        // Rounds HALF_UP at the given scale: at scale 2, 45.678 gives 45.68 and 45.671 gives
        // 45.67.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static String join(String a, String b) {
        // Null parts count as empty, so two nulls give an empty string, which the callers' isEmpty
        // checks then pass over.
        return (a == null ? "" : a) + (b == null ? "" : b);
    }
}
