// Stand-in for the Baidu location SDK (no registry serves it): reports the position set in system properties.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fix read from the system properties "baidu.location.KEY" when it is made. Keys: lat, lng, locType
 * (default 161 when lat is set, else 62 = no fix), country, province, city, district, street,
 * streetNumber, adCode, cityCode, addr, poi and poiAddr (name and address of the nearest POI), radius,
 * direction, speed, altitude, gpsAccuracy. Unset numbers read 0, unset texts null.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    private static final String PREFIX = "baidu.location.";

    private final Map<String, String> values = new HashMap<>();
    private final long time = System.currentTimeMillis();
    private final String coorType;
    private final int locType;

    BDLocation(String coorType) {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(PREFIX)) {
                values.put(key.substring(PREFIX.length()), System.getProperty(key));
            }
        }
        this.coorType = coorType;
        locType = values.containsKey("locType") ? (int) number("locType") : values.containsKey("lat") ? TypeNetWorkLocation : 62;
    }

    /**
     * A value that is not a number throws NumberFormatException here, both in the constructor for
     * locType and in each numeric getter.
     */
    private double number(String key) {
        String value = values.get(key);
        return value == null ? 0 : Double.parseDouble(value);
    }

    public int getLocType() {
        return locType;
    }

    public String getLocationID() {
        return Long.toString(time);
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public String getCoorType() {
        return coorType;
    }

    /**
     * Without a fix this gives 0, whereas the SDK's failed fixes report 4.9E-324 for latitude and
     * longitude.
     */
    public double getLatitude() {
        return number("lat");
    }

    public double getLongitude() {
        return number("lng");
    }

    public float getRadius() {
        return (float) number("radius");
    }

    public float getDirection() {
        return (float) number("direction");
    }

    public float getSpeed() {
        return (float) number("speed");
    }

    public double getAltitude() {
        return number("altitude");
    }

    public int getGpsAccuracyStatus() {
        return (int) number("gpsAccuracy");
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

    public String getDistrict() {
        return values.get("district");
    }

    public String getStreet() {
        return values.get("street");
    }

    public String getStreetNumber() {
        return values.get("streetNumber");
    }

    public String getAdCode() {
        return values.get("adCode");
    }

    public String getCityCode() {
        return values.get("cityCode");
    }

    public Address getAddress() {
        return new Address(values.get("addr"));
    }

    /**
     * Gives at most one POI, built from the poi and poiAddr properties, where the SDK can list
     * several nearby POIs.
     */
    public List<Poi> getPoiList() {
        String name = values.get("poi");
        return name == null ? Collections.emptyList() : Collections.singletonList(new Poi(name, values.get("poiAddr")));
    }
}
