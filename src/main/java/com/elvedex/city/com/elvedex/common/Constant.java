/*
 * Shared constants for the city database: its file name (DB_NAME and CITY_ASSERT_DB hold the same
 * value), table name, column names, a key string and a weather expiry interval.
 */
package com.elvedex.city.com.elvedex.common;

public class Constant {

    public static final String DB_NAME = "city_201201.db";
    public static final  String TB_NAME = "citys";


    public static final String CITY_ASSERT_DB = "city_201201.db";

    //地域code
    public static final String CODE="code";

    //地区名
    public static final String DISTRICT="district";

    //市名
    public static final String CITY="city";

    //省名
    public static final String PROVINCE="province";

    public static final  String LNG="lng"; //地区经度
    public static final  String LAT="lat"; //地区纬度

    public static final String YONGHU_XIEYI = "yonghuxieyi";



    /**
     * In milliseconds: 1000 * 60 * 2 = 120000.
     */
    public final static  long  WEATHER_REFRESH_TIME =  1000*60*2;//默认的天气过期时间 2分钟

}
