/*
 * Read-only lookups over the citys table of the city database, returning names or CityEntity rows.
 * Most methods first ask AssetsDBManager whether the asset database is installed and return null
 * if not. They then query either through greenDAO query builders on CityEntityDao or through raw
 * SQL on the shared Database handle. A lazily created singleton owns the helper, session and DAO,
 * and create() yields null until the database is installed. provinceList and proMap cache the
 * province names and their AppHelper.getLatterMap grouping, and initProvinceMapCache warms them
 * through AppHelper.run.
 */
package com.elvedex.city.com.elvedex.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.elvedex.city.CityEntity;
import com.elvedex.city.CityEntityDao;
import com.elvedex.city.DaoMaster;
import com.elvedex.city.DaoSession;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.common.Constant;
import com.elvedex.common.AssetsDBManager;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CityManager {


    static Logger mLogger = LoggerFactory.getLogger("CityManager");

    /**
     * volatile so that the double-checked locking in create() hands other threads a fully
     * constructed instance.
     */
    private static volatile CityManager mInstance;

    /**
     * Distinct province names filled by getAllProvince. Once it has entries it is returned as is
     * and never reloaded.
     */
    List<String> provinceList = new ArrayList<>();
    /**
     * Grouping built by getAppProvinceMap from the province list, reused while it is non-empty.
     */
    Map<String,List<String>> proMap = new HashMap<>();


    private DaoMaster.DevOpenHelper mHelper;
    private Database db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private CityEntityDao mCityEntityDao;


    /**
     * Returns null, without building anything, until the asset database is reported installed
     * under this status key. After that the instance is built once under the class lock, with a
     * second check inside the lock so two racing threads make only one.
     */
    public static final CityManager create(){

        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }

        if(mInstance == null){
            synchronized (CityManager.class){
                if(mInstance == null){
                    mInstance = new CityManager();

                }
            }
        }

        return mInstance;
    }
    /**
     * Opens Constant.DB_NAME with the application context and keeps the writable handle, session
     * and CityEntityDao for the life of the singleton.
     */
    private CityManager(){
        mHelper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), Constant.DB_NAME);
        db = mHelper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        mCityEntityDao = mDaoSession.getCityEntityDao();
    }

    /**
     * Maps a city id to the value in its apicityid column. It returns null for an empty id, an
     * uninstalled database or an id with no row.
     */
    public static String getApiCityIdByCityId(String cityId){
        String apiCityId = null;
        if(TextUtils.isEmpty(cityId))return apiCityId;

        if(CityManager.create() != null){
            //得到api接口使用的id
            if(!TextUtils.isEmpty(cityId)){
                CityEntity cityEntity =  CityManager.create().getCityByCityId(cityId);
                if(cityEntity != null)
                    apiCityId = cityEntity.getApicityid();
            }

        }

        return apiCityId;

    }

    /**
     * 扫描下现有的缓存，尝试加载到内存
     */
    public void initProvinceMapCache(){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return;
        }
        AppHelper.run(new Runnable() {
            @Override
            public void run() {
                getAppProvinceMap();
            }
        });
    }


    /**
     * Returns the cached list as soon as it has entries, before checking install status. Otherwise
     * it appends each distinct province from citys. Every call returns the same mutable list.
     * After a logged query failure, any rows already added stay cached and are returned from then
     * on.
     */
    public List<String> getAllProvince(){
        if(AppHelper.checkCollection(provinceList)){
            return provinceList;
        }

        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }

        try {
            String sql = "select distinct province from citys";
            Cursor c = db.rawQuery(sql,null);
            while (c.moveToNext()){
                String province = c.getString(0);
                provinceList.add(province);
            }
            c.close();
        }catch (Exception e){
            mLogger.error("catch:"+e.toString());
            e.printStackTrace();
        }
        return provinceList;
    }


    /**
     * Binds the province as a parameter. String.valueOf turns a null province into the text
     * "null". Returns an empty list on no match or a logged failure, and null only when the
     * database is not installed.
     */
    public List<String> getCityInProvince(String province){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
        List<String> cityInProvince = new ArrayList<>();
        try {
            String sql = "select distinct city from citys where province = ?";
            Cursor c = db.rawQuery(sql,new String[]{String.valueOf(province)});
            while (c.moveToNext()){
                String city = c.getString(0);
                cityInProvince.add(city);
            }
            c.close();
        }catch (Exception e){
            mLogger.error("catch:"+e.toString());
            e.printStackTrace();
        }
        return cityInProvince;
    }

    /**
     * 根据省市获取
     */
    public List<CityEntity> getCityEntityByProvinceAndCity(String province,String city){
        // An empty province or city returns null before the install check runs.
        if(TextUtils.isEmpty(province))return null;
        if(TextUtils.isEmpty(city))return null;

        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }

        List<CityEntity> cityEntityList = mCityEntityDao.queryBuilder().where(CityEntityDao.Properties.Province.eq(province),
                CityEntityDao.Properties.City.eq(city))
                .build().list();
        return cityEntityList;
    }


    /**
     * keyWords must not be null, since replace is called on it directly.
     */
    public List<CityEntity> queryCityBuKeyWords(String keyWords){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }

        // Each % becomes a space so that a typed % does not act as a LIKE wildcard. For example,
        // "50%" is searched as "50 ".
        String queryKeywords = keyWords.replace("%"," ");
        mLogger.debug("搜索关键字：{}",queryKeywords);

        // A district name containing the words, or a pinyin starting with them.
        List<CityEntity> cityEntityList = mCityEntityDao.queryBuilder().whereOr(CityEntityDao.Properties.District.like("%"+queryKeywords+"%"),
                CityEntityDao.Properties.Pingyin.like(queryKeywords.toLowerCase()+"%"))
                .build().list();
        return cityEntityList;
    }

    /**
     * 按城市名和区县名前缀获取热门城市
     */
    public CityEntity getHotCity(String hotCityPinyin){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }

        // where joins its conditions with AND, so both City and District must start with the given
        // text. The first matching row is returned, or null when none match.
        List<CityEntity> cityEntityList = mCityEntityDao.queryBuilder()
                .where(CityEntityDao.Properties.City.like(hotCityPinyin+"%"), CityEntityDao.Properties.District.like(hotCityPinyin+"%"))
                .build().list();
        if(!AppHelper.checkCollection(cityEntityList))return null;

        return cityEntityList.get(0);
    }

    /**
     * Takes the city of the lowest-code row in the province, skipping rows with a null city.
     * Returns "" when the province has no such row and null when the database is not installed.
     */
    public String getFirstCityInProvince(String province){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
        String firstCity ="";
        String sql = "select city from citys WHERE province = ? and city NOTNULL  ORDER BY code  LIMIT 1 ";
        Cursor c = db.rawQuery(sql,new String[]{String.valueOf(province)});
        if(c.moveToFirst()){
            firstCity = c.getString(0);
        }
        c.close();
        mLogger.info("getFirstCityInProvince in:{},result is:{}",province,firstCity);
        return firstCity;
    }


    /**
     * Same as getFirstCityInProvince one level down: the district of the lowest-code row for the
     * province and city, "" if there is none.
     */
    public String getFirstDistrictInCity(String province,String city){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
        String firstDisrict ="";
        String sql = "select district from citys WHERE province = ? and city = ? and district NOTNULL  ORDER BY code LIMIT 1 ";
        Cursor c = db.rawQuery(sql,new String[]{String.valueOf(province),String.valueOf(city)});
        if(c.moveToFirst()){
            firstDisrict = c.getString(0);
        }
        c.close();
        mLogger.info("getFirstCityInCity: {},{},result is:{}",province,city,firstDisrict);
        return firstDisrict;
    }

    /**
     * Exact match on all three names. The first row wins if several match; null if none do.
     */
    public CityEntity getCityEntity(String province,String city,String district){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
        List<CityEntity> cityList = mCityEntityDao.queryBuilder()
                .where(CityEntityDao.Properties.Province.eq(province), CityEntityDao.Properties.City.eq(city), CityEntityDao.Properties.District.eq(district))
                .build()
                .list();

        if(!AppHelper.checkCollection(cityList))return null;

        return cityList.get(0);

    }



    /**
     * Builds proMap once from getAllProvince and keeps it while it is non-empty. A grouping that
     * comes back null or empty is rebuilt on the next call.
     */
    public Map<String,List<String>> getAppProvinceMap(){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
       if(proMap != null && proMap.size() >0)return  proMap;
       proMap =AppHelper.getLatterMap(getAllProvince());
        return proMap;
    }

    /**
     * Exceptions from the query are printed and turned into null, as are no match and an
     * uninstalled database.
     */
    public CityEntity getCityByCityId(String cityId){
        if(!AssetsDBManager.getManager().isDBInstalled(Constant.CITY_ASSERT_DB,"DB_STATUS_WEATHER_201201")){
            return null;
        }
        try{
            List<CityEntity> cityList = mCityEntityDao.queryBuilder().where(CityEntityDao.Properties.CityId.eq(cityId))
                    .build()
                    .list();
            if(!AppHelper.checkCollection(cityList))return null;
            return cityList.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Strips one administrative suffix from each name, then LIKE-searches all three columns.
     */
    public CityEntity getCityByCityByName(SelectedCityEntity siteEntity){
        if(siteEntity == null)return null;
        String province = siteEntity.getProvince();
        if(!TextUtils.isEmpty(province)){
            // Only one suffix is cut per name, and only when it is found after index 0, so a name
            // that is just the suffix stays whole. The checks run in this order and the first hit
            // wins. For example, a three-character name ending in 省 has lastIndexOf 2 and is cut
            // to its first two characters.
            int provinceIndexOfSheng = province.lastIndexOf("省");
            int provinceIndexOfShi = province.lastIndexOf("市");
            int provinceIndexOf3 = province.lastIndexOf("自治区");
            int provinceIndexOf7 = province.lastIndexOf("特别行政区");
            if(provinceIndexOfSheng>0){
                province = province.substring(0,provinceIndexOfSheng);
            }else if(provinceIndexOfShi>0){
                province = province.substring(0,provinceIndexOfShi);
            }else  if(provinceIndexOf3>0){
                province = province.substring(0,provinceIndexOf3);
            }else  if(provinceIndexOf7>0){
                province = province.substring(0,provinceIndexOf7);
            }

        }


        String city = siteEntity.getCity();
        if(!TextUtils.isEmpty(city)){
            // Same rule for the city: 市 is tried first, then 自治州, 自治县, 特别行政区 and 地区.
            int cityIndexOfShi = city.lastIndexOf("市");
            int cityIndexOfZizhizhou = city.lastIndexOf("自治州");
            int cityIndexOfZizhixian = city.lastIndexOf("自治县");
            int cityIndexOf3 = city.lastIndexOf("特别行政区");
            int cityIndexOf4 = city.lastIndexOf("地区");
            if(cityIndexOfShi>0){
                city = city.substring(0,cityIndexOfShi);
            }else if(cityIndexOfZizhizhou >0){
                city = city.substring(0,cityIndexOfZizhizhou);
            }else  if(cityIndexOfZizhixian >0){
                city = city.substring(0,cityIndexOfZizhixian);
            }else  if(cityIndexOf3 >0){
                city = city.substring(0,cityIndexOf3);
            }else  if(cityIndexOf4 >0){
                city = city.substring(0,cityIndexOf4);
            }
        }


        String district = siteEntity.getDistrict();
        if(!TextUtils.isEmpty(district)){
            // Same rule for the district. The earliest check in this order that finds its
            // character after index 0 decides the cut, even when that character is not at the end.
            // For example, a 市 at index 2 cuts the name to two characters whatever follows it.
            int districtIndexOfShi = district.lastIndexOf("市");
            int districtIndexOfQu = district.lastIndexOf("区");
            int districtIndexOfXian = district.lastIndexOf("县");
            int districtIndexOfZizhixian = district.lastIndexOf("自治县");
            int districtIndexOfZizhizhou = district.lastIndexOf("自治州");
            int districtIndexOfZhen = district.lastIndexOf("镇");
            int districtIndexOfQi = district.lastIndexOf("旗");
            int districtIndexOfXiang = district.lastIndexOf("乡");
            if(districtIndexOfShi>0){
                district = district.substring(0,districtIndexOfShi);
            }else if(districtIndexOfQu >0){
                 district = district.substring(0,districtIndexOfQu);
            }else if(districtIndexOfXian >0){
                district = district.substring(0,districtIndexOfXian);
            }else if(districtIndexOfZizhixian >0){
                district = district.substring(0,districtIndexOfZizhixian);
            }else if(districtIndexOfZizhizhou >0){
                district = district.substring(0,districtIndexOfZizhizhou);
            }else if(districtIndexOfZhen >0){
                district = district.substring(0,districtIndexOfZhen);
            }else if(districtIndexOfQi >0){
                district = district.substring(0,districtIndexOfQi);
            }else if(districtIndexOfXiang >0){
                district = district.substring(0,districtIndexOfXiang);
            }
        }

        // All three trimmed names must be non-empty. Each is wrapped in %, so stored names that
        // contain it, with or without a suffix, match, and the first row is returned.
        if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district))return null;
        List<CityEntity> cityList = mCityEntityDao.queryBuilder()
                .where(CityEntityDao.Properties.Province.like("%"+province+"%"), CityEntityDao.Properties.City.like("%"+city+"%"), CityEntityDao.Properties.District.like("%"+district+"%"))
                .build()
                .list();
        if(!AppHelper.checkCollection(cityList))return null;

        CityEntity cityEntity = cityList.get(0);

        return cityEntity;

    }

    /**
     * Finds the single row nearest the entity's coordinates. Candidates are first limited to a box
     * of ±1 degree of latitude and longitude around the point. They are then ordered by
     * spherical-law-of-cosines distance, with 3.1415 for pi and a radius of 6380. Returns null
     * when coordinates are missing or no row lies in the box.
     */
    private CityEntity getCityNearstCity(SelectedCityEntity currentSelectedCity){
        if(currentSelectedCity == null || TextUtils.isEmpty(currentSelectedCity.getLat()) || TextUtils.isEmpty(currentSelectedCity.getLng()))return null;
        CityEntity cityEntity = null;
        // 0 is passed to ConvertUtil as the fallback value for text that cannot be parsed.
        double lat = ConvertUtil.String2Double(currentSelectedCity.getLat(), 0);
        double lng = ConvertUtil.String2Double(currentSelectedCity.getLng(), 0);
        // The numbers are concatenated into the SQL rather than bound. For example, lat 30.5 gives
        // the range 29.5 to 31.5.
        String lastDistrictSql = "select * from citys where lat > "+(lat -1)+" and lat < "+(lat +1)+" and lng > "+(lng -1)+" and lng < "+(lng +1)+" order by ACOS(SIN(("+lat+" * 3.1415) / 180 )  *SIN((lat * 3.1415) / 180 )  +COS(("+lat+" * 3.1415) / 180 )  * COS((lat * 3.1415) / 180 )  *COS(("+lng+"* 3.1415) / 180  - (lng * 3.1415) / 180 ) )  * 6380 asc limit 1";
        Cursor c = db.rawQuery(lastDistrictSql,null);
        // Because of LIMIT 1, this loop runs at most once.
        while(c.moveToNext()){
            // Columns are read by position, so this depends on the table's column order.
            String code = c.getString(0);
            String district = c.getString(1);
            String city = c.getString(2);
            String province = c.getString(3);
            String shortname = c.getString(4);
            String lng1 = c.getString(5);
            String lat2 = c.getString(6);
            String cityid = c.getString(7);
            String apicityid = c.getString(8);
            String pingyin = c.getString(8);
            cityEntity = new CityEntity();
            cityEntity.setCode(code);
            cityEntity.setDistrict(district);
            cityEntity.setCity(city);
            cityEntity.setProvince(province);
            cityEntity.setShortname(shortname);
            cityEntity.setLng(lng1);
            cityEntity.setLat(lat2);
            cityEntity.setCityId(cityid);
            cityEntity.setApicityid(apicityid);
            cityEntity.setPingyin(pingyin);
        }
        c.close();
        return cityEntity;
    }
}
