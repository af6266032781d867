/*
 * Holds one city row, with a getter and setter per field. The fields are package-private, so
 * classes in com.elvedex.city can reach them without going through the accessors.
 */
package com.elvedex.city;

/**
 * 城市库 citys 表的一行（表随 assets 里的 city_201201.db 而来，无主键）。address 不入库。
 */
public class CityEntity {
    String code;
    String province;
    String city;
    String district;
    String lng;
    String lat;
    String shortname;
    String cityId;
    String apicityid;
    String pingyin;
    /**
     * Neither constructor sets this; only setAddress fills it, so it is null on every freshly
     * built entity.
     */
    String address;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public CityEntity() {
    }

    /**
     * Takes every field except address, which stays null.
     */
    public CityEntity(String code, String province, String city, String district, String lng, String lat,
                      String shortname, String cityId, String apicityid, String pingyin) {
        this.code = code;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lng = lng;
        this.lat = lat;
        this.shortname = shortname;
        this.cityId = cityId;
        this.apicityid = apicityid;
        this.pingyin = pingyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getApicityid() {
        return apicityid;
    }

    public void setApicityid(String apicityid) {
        this.apicityid = apicityid;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
