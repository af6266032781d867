/*
 * Serializable snapshot of one located position: coordinates, provider type, address parts from
 * country down to street, motion and accuracy values, and city identifiers. The nested Builder
 * fills an instance field by field, and its build() stamps localTimeMills from the device clock.
 * The public setters cover only city, district, street and cityId. getHyStreet picks the most
 * specific non-empty place name, and SkioPoi is a separate serializable holder for a ranked point
 * of interest.
 */
package com.elvedex.location;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class HyLocation implements Serializable {
    /**
     * Values for provider. Builder.provider accepts any int, so this class does not enforce these
     * four values.
     */
    public static final int TypeOtherLocation = 0;
    public static final int TypeGpsLocation = 1;

    public static final int TypeNetWorkLocation = 2;

    public static final int TypeOffLineLocation = 3;
    /**
     * Text time as supplied to the Builder; timeInMillis is stored separately, and neither is
     * derived from the other here.
     */
    String time;
    long timeInMillis;
    /**
     * Meant to hold one of the Type constants; providerName holds the text form set through
     * Builder.locTypeDescription.
     */
    int provider;
    String providerName;
    double latitude;
    double longitude;
    String countryCode;
    String country;
    String province;
    String city;
    String district;
    String street;
    String addrStr;
    /**
     * Set through Builder.direction.
     */
    float bearing;
    String locationDescribe;
    float speed;
    double altitude;
    float accuracy;
    boolean gpsAccuracyBad;
    /**
     * Device time at build(), in milliseconds since the epoch; this is distinct from timeInMillis.
     */
    long localTimeMills;
    String cityId;
    /**
     * Reachable only through Builder.cityCode; no getter is declared here.
     */
    String cityCode;
    boolean isFromTrack = false; //是否从趋势记录中获得的.

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    /**
     * These setters change the built object in place. The Builder still holds the same instance,
     * so it sees the change too.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }


    public String getTime() {
        return time;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public long getLocalTimeMills() {
        return localTimeMills;
    }

    public int getProvider() {
        return provider;
    }

    public String getProviderName() {
        return providerName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getBearing() {
        return bearing;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public boolean isGpsAccuracyBad() {
        return gpsAccuracyBad;
    }

    public boolean isFromTrack() {
        return isFromTrack;
    }

    /**
     * 街道为空时依次取区、市
     */
    public String getHyStreet() {
        // TextUtils.isEmpty treats null and empty text as empty, but a string of spaces counts as
        // a value. Example: an empty street with district Xuhui returns Xuhui. When all three are
        // empty, city is returned as is, possibly null.
        String locatedname = getStreet();
        if (TextUtils.isEmpty(locatedname))
            locatedname = getDistrict();
        if (TextUtils.isEmpty(locatedname))
            locatedname = getCity();
        return locatedname;
    }


    /**
     * Ranked point of interest; the constructor's nameCh is stored in mName.
     */
    public static class SkioPoi implements Serializable {
        private double mRank;
        private String mId, mName;

        public SkioPoi(double rank, String id, String nameCh) {
            mRank = rank;
            mId = id;
            mName = nameCh;
        }

        public double getmRank() {
            return mRank;
        }

        public void setmRank(double mRank) {
            this.mRank = mRank;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }
    }

    /**
     * Writes straight into the single HyLocation created in the constructor, and build() returns
     * that same object. Calling build twice therefore yields one instance with a refreshed
     * localTimeMills, and setters called after build change the already built object.
     */
    public static class  Builder  {
        HyLocation location;

        public Builder() {
            location = new HyLocation();
        }

        public HyLocation build() {
            // Stamped here rather than in the constructor, so it reflects when building finished.
            location.localTimeMills = System.currentTimeMillis();
            return location;
        }

        public Builder isFromTrack(boolean isFromTrack) {
            location.isFromTrack = isFromTrack;
            return this;
        }


        public Builder time(String time) {
            location.time = time;
            return this;
        }

        public Builder timeInMillis(long timeInMillis) {
            location.timeInMillis = timeInMillis;
            return this;
        }

        public Builder provider(int provider) {
            location.provider = provider;
            return this;
        }

        /**
         * Named for the location type description, but it fills providerName.
         */
        public Builder locTypeDescription(String providerName) {
            location.providerName = providerName;
            return this;
        }

        public Builder latitude(double latitude) {
            location.latitude = latitude;
            return this;
        }


        public Builder longitude(double longitude) {
            location.longitude = longitude;
            return this;
        }


        public Builder countryCode(String countryCode) {
            location.countryCode = countryCode;
            return this;
        }


        public Builder country(String country) {
            location.country = country;
            return this;
        }


        public Builder province(String province) {
            location.province = province;
            return this;
        }

        public Builder cityCode(String cityCode) {
            location.cityCode = cityCode;
            return this;
        }


        public Builder city(String city) {
            location.city = city;
            return this;
        }


        public Builder district(String district) {
            location.district = district;
            return this;
        }


        public Builder street(String street) {
            location.street = street;
            return this;
        }


        public Builder addrStr(String addrStr) {
            location.addrStr = addrStr;
            return this;
        }

        /**
         * The direction is stored as bearing.
         */
        public Builder direction(float direction) {
            location.bearing = direction;
            return this;
        }

        public Builder locationDescribe(String locationDescribe) {
            location.locationDescribe = locationDescribe;
            return this;
        }


        public Builder speed(float speed) {
            location.speed = speed;
            return this;
        }

        public Builder altitude(double altitude) {
            location.altitude = altitude;
            return this;
        }


        public Builder accuracy(float accuracy) {
            location.accuracy = accuracy;
            return this;
        }


        public Builder isGpsAccuracyBad(boolean gpsAccuracyBad) {
            location.gpsAccuracyBad = gpsAccuracyBad;
            return this;
        }

        public Builder cityId(@NonNull String cityId) {
            location.cityId = cityId;
            return this;
        }
    }
}
