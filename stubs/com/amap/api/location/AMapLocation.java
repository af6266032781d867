// Stand-in for the AMap location SDK (a device service that gives no fix here): reports the position set in system properties.
package com.amap.api.location;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * A fix read from the system properties "amap.location.KEY" when it is made. Keys: lat, lng, errorCode
 * (default 0 when lat is set, else 13 = no wifi, cell or GPS fix), locationType (default network), country,
 * province, city, cityCode, district, street, streetNum, adCode, address, aoi, poi, accuracy, bearing,
 * speed, altitude, gpsAccuracy (default unknown). Unset numbers read 0, unset texts null.
 */
public class AMapLocation extends Location {
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    public static final int LOCATION_TYPE_OFFLINE = 8;
    public static final int LOCATION_TYPE_NETWORK = 12;
    private static final String PREFIX = "amap.location.";

    private final Map<String, String> values = new HashMap<>();

    AMapLocation() {
        super("amap");
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(PREFIX)) {
                values.put(key.substring(PREFIX.length()), System.getProperty(key));
            }
        }
        setTime(System.currentTimeMillis());
        setLatitude(number("lat", 0));
        setLongitude(number("lng", 0));
        setAccuracy((float) number("accuracy", 0));
        setBearing((float) number("bearing", 0));
        setSpeed((float) number("speed", 0));
        setAltitude(number("altitude", 0));
    }

    /**
     * A property that is not a number makes the constructor and the numeric getters throw
     * NumberFormatException; the SDK's getters only return stored values.
     */
    private double number(String key, double unset) {
        String value = values.get(key);
        return value == null ? unset : Double.parseDouble(value);
    }

    public int getErrorCode() {
        return (int) number("errorCode", values.containsKey("lat") ? 0 : 13);
    }

    public int getLocationType() {
        return (int) number("locationType", LOCATION_TYPE_NETWORK);
    }

    public int getGpsAccuracyStatus() {
        return (int) number("gpsAccuracy", -1);
    }

    public String getCountry() {
        return values.get("country");
    }

    public String getProvince() {
        return values.get("province");
    }

    public String getCity() {
        return values.get("city");
    }

    public String getCityCode() {
        return values.get("cityCode");
    }

    public String getDistrict() {
        return values.get("district");
    }

    public void setDistrict(String district) {
        values.put("district", district);
    }

    public String getStreet() {
        return values.get("street");
    }

    public String getStreetNum() {
        return values.get("streetNum");
    }

    public String getAdCode() {
        return values.get("adCode");
    }

    public String getAddress() {
        return values.get("address");
    }

    public String getAoiName() {
        return values.get("aoi");
    }

    public String getPoiName() {
        return values.get("poi");
    }
}
