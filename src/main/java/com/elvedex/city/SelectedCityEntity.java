/*
 * Holds one city or place the user has chosen. It can be serialised by Java, is mapped to JSON
 * keys by Gson, and is built by hand, through Builder, or from a CityEntity via fromCityEntity.
 * Display helpers choose between shortname, district and address. Identity uses different fields
 * in different methods: equals tries cityId, then city plus district, then address, with the
 * location flag deciding some cases. hashCode and genKey both join code, province, city, district
 * and address, and getApicityid fills its value lazily from CityManager.
 */
package com.elvedex.city;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elvedex.city.com.elvedex.manager.CityManager;

import java.io.Serializable;

/**
 * 城市实体<br>
 * code : "130102000000",<br>
 * province : "河北省",<br>
 * city : "石家庄市",<br>
 * district : "长安区",<br>
 * lng : "114.4975718",<br>
 * lat : "38.05457646"<br>
 */
public class SelectedCityEntity implements Serializable {
    /**
     * Kept fixed so instances serialised earlier still deserialise; changing it makes them fail to
     * load.
     */
    static final long serialVersionUID = 2001022016l;
    @SerializedName("apicityid")
    String apicityid;
    @SerializedName("isWidgetCity")
    boolean isWidgetCity;

    public SelectedCityEntity() {
    }

    /**
     * Leaves apicityid null and isWidgetCity false, so getApicityid looks the id up on first use.
     */
    public SelectedCityEntity(String code, String province, String city, String district, String lng, String lat, String shortname, boolean isLocation, String address, String cityId) {
        this.code = code;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lng = lng;
        this.lat = lat;
        this.shortname = shortname;
        this.isLocation = isLocation;
        this.address = address;
        this.cityId = cityId;
    }

    /**
     * A present address is appended after a space to shortname, or to district when shortname is
     * empty: shortname "A" with address "B" gives "A B". Without an address it returns shortname
     * alone, else district alone, which may be null.
     */
    public String getShowAddress() {
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(shortname)) {
                return shortname + " " + address;
            } else {
                return district + " " + address;
            }
        } else {
            if (!TextUtils.isEmpty(shortname))
                return shortname;
            return district;
        }

    }

    public String getShortAddress() {
        if (!TextUtils.isEmpty(shortname)) {
            return shortname;
        }
        return district;
    }

    public boolean isWidgetCity() {
        return isWidgetCity;
    }

    public void setWidgetCity(boolean widgetCity) {
        isWidgetCity = widgetCity;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }


    /**
     * Null input gives null output. isWidgetCity is not copied and stays false, and the isLocation
     * argument replaces any flag on the source.
     */
    public static SelectedCityEntity fromCityEntity(CityEntity cityEntity, boolean isLocation) {
        if (cityEntity == null) {
            return null;
        }
        return new SelectedCityEntity.Builder()
                .code(cityEntity.code)
                .province(cityEntity.province)
                .city(cityEntity.city)
                .district(cityEntity.district)
                .lat(cityEntity.lat)
                .lng(cityEntity.lng)
                .shortName(cityEntity.shortname)
                .address(cityEntity.address)
                .isLocation(isLocation)
                .cityId(cityEntity.cityId)
                .apiCityId(cityEntity.apicityid)
                .build();
    }

    @SerializedName("code")
    String code;
    @SerializedName("province")
    String province;
    @SerializedName("city")
    String city;
    @SerializedName("district")
    String district;
    @SerializedName("lng")
    String lng;
    @SerializedName("lat")
    String lat;
    @SerializedName("shortname")
    String shortname;
    /**
     * Defaults to false, so entities from the no-argument constructor, or from Gson JSON without
     * this key, are not location entries.
     */
    @SerializedName("isLocation")
    boolean isLocation = false;
    //地址
    @SerializedName("address")
    String address;
    @SerializedName("cityId")
    String cityId;

    /**
     * 获取城市编码
     *
     * @return
     */
    public String getCode() {
        return code;
    }


    /**
     * 设置城市编码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取省份信息
     *
     * @return
     */
    public String getProvince() {
        return province;
    }

    /**
     * 设置省份信息
     *
     * @param province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 获取城市信息
     *
     * @return
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置城市信息
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 获取区域
     *
     * @return
     */
    public String getDistrict() {
        return district;
    }

    /**
     * 设置区域
     *
     * @param area
     */
    public void setDistrict(String area) {
        this.district = area;
    }

    /**
     * 获取城市经度
     *
     * @return
     */
    public String getLng() {
        return lng;
    }

    /**
     * 设置城市经度
     *
     * @param lng
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * 获取城市纬度
     * 可能为空。
     *
     * @return
     */
    public String getLat() {
        return lat;
    }

    /**
     * 设置城市纬度
     *
     * @param lat
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * 判断是否是定位城市
     *
     * @return
     */
    public boolean getIsLocation() {
        return isLocation;
    }

    /**
     * 是否是定位城市
     *
     * @param isLocation
     */
    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Lazy lookup: a null value is resolved from cityId through CityManager and cached. A failed
     * lookup caches the empty string, so later calls return "" without asking again, and only
     * setApicityid(null) makes it look up again.
     */
    public String getApicityid() {

        if (apicityid == null) {
            apicityid = CityManager.getApiCityIdByCityId(cityId);
            if (apicityid == null) {
                apicityid = "";
            }
        }
        return apicityid;
    }

    public void setApicityid(String apicityid) {
        this.apicityid = apicityid;
    }

    @Override
    public boolean equals(Object o) {
        // Two location entries count as equal before any field comparison, and that early return
        // skips the location-flag mismatch check at the end. An empty cityId matches no other.
        boolean result = false;

        if (o == null) {
            return result;
        }
        if (o instanceof SelectedCityEntity) {
            SelectedCityEntity other = (SelectedCityEntity) o;
            if (other.isLocation && this.isLocation)
                return true;

            // Holds this entry's own location flag, which is compared with the other entry's flag
            // below.
            boolean otherIsLocation = this.getIsLocation();

            // A cityId match is tried first. Otherwise, when province, city and district are all
            // non-empty, city and district must both match, and province is only required to be
            // present. If any of those three is empty, a non-null address equal to the other's
            // decides.
            if (!TextUtils.isEmpty(this.cityId) && this.cityId.equals(other.cityId)) {
                result = true;
            } else if (!TextUtils.isEmpty(province)
                    && !TextUtils.isEmpty(city)
                    && !TextUtils.isEmpty(district)
                    ) {
                if (city.equals(other.city) && district.equals(other.district)) {
                    result = true;
                } else if (!TextUtils.isEmpty(this.cityId) && this.cityId.equals(other.cityId)) {
                    result = true;
                }
            } else if (this.address != null && this.address.equals(other.address)) {
                result = true;
            }

            // Runs after the field checks, so a match on cityId or address still fails when one
            // side is a location entry and the other is not.
            if (other.isLocation != otherIsLocation) {//两者是否同时是或者同时不是定位城市，若不是则返回false
                return false;
            }

        }
        return result;
    }

    /**
     * Polynomial hash with base 131 over the joined non-empty fields, wrapping on int overflow:
     * "ab" gives 97*131+98 = 12805, and an entity with all five fields empty gives 0. cityId and
     * the location flag are not included.
     */
    public int hashCode() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.code)) {
            sb.append(this.code);
        }
        if (!TextUtils.isEmpty(this.province)) {
            sb.append(this.province);
        }
        if (!TextUtils.isEmpty(this.city)) {
            sb.append(this.city);
        }
        if (!TextUtils.isEmpty(this.district)) {
            sb.append(this.district);
        }
        if (!TextUtils.isEmpty(this.address)) {
            sb.append(this.address);
        }
        String hashValue = sb.toString();
        char[] arr = hashValue.toCharArray();
        int hash = 0;
        for (char c : arr) {
            hash = (hash * 131) + c;
        }
        return hash;
    }

    public String genKey() {
        // Location entries are keyed on city and district only; string concatenation writes a null
        // part as the text "null".
        if (isLocation) {
            return "loc_city_" + this.getCity() + this.getDistrict();
        }
        // Other entries join the same five non-empty fields that hashCode uses, with no
        // separators.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.code)) {
            sb.append(this.code);
        }
        if (!TextUtils.isEmpty(this.province)) {
            sb.append(this.province);
        }
        if (!TextUtils.isEmpty(this.city)) {
            sb.append(this.city);
        }
        if (!TextUtils.isEmpty(this.district)) {
            sb.append(this.district);
        }
        if (!TextUtils.isEmpty(this.address)) {
            sb.append(this.address);
        }
        return sb.toString();
    }

    /**
     * Fills a single instance, and build returns that same object, so setter calls made after
     * build still change the built entity.
     */
    public static class Builder {
        @SerializedName("entity")
        SelectedCityEntity entity;

        public Builder() {
            entity = new SelectedCityEntity();
        }

        public Builder code(String code) {
            entity.code = code;
            return this;
        }

        public Builder province(String province) {
            entity.province = province;
            return this;
        }

        public Builder city(String city) {
            entity.city = city;
            return this;
        }

        public Builder district(String district) {
            entity.district = district;
            return this;
        }

        public Builder lng(String lng) {
            entity.lng = lng;
            return this;
        }

        public Builder lat(String lat) {
            entity.lat = lat;
            return this;
        }

        public Builder shortName(String shortName) {
            entity.shortname = shortName;
            return this;
        }

        public Builder address(String address) {
            entity.address = address;
            return this;
        }

        public Builder isLocation(boolean isLocation) {
            entity.isLocation = isLocation;
            return this;
        }

        public SelectedCityEntity build() {
            return entity;
        }

        public Builder cityId(String cityId) {
            entity.cityId = cityId;
            return this;
        }

        public Builder apiCityId(String apiCityId) {
            entity.apicityid = apiCityId;
            return this;
        }
    }

}
