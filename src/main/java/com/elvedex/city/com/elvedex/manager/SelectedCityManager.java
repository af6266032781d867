package com.elvedex.city.com.elvedex.manager;

import android.text.TextUtils;

import com.elvedex.city.CityEntity;
import com.elvedex.city.DaoMaster;
import com.elvedex.city.DaoSession;
import com.elvedex.city.SelectedCityEntity;
import com.elvedex.city.com.elvedex.common.Constant;
import com.elvedex.common.SaveData;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.location.HyLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class SelectedCityManager {

    private static SelectedCityManager mInstance;

    private DaoMaster.DevOpenHelper mHelper;
    private Database db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static final SelectedCityManager create(){

        // mInstance is not volatile here, unlike in CityManager, so double-checked locking is not
        // guaranteed visible across threads.
        if(mInstance == null){
            synchronized (SelectedCityManager.class){
                if(mInstance == null){
                    mInstance = new SelectedCityManager();

                }
            }
        }

        return mInstance;
    }
    private SelectedCityManager(){
        // Opens the same database file as CityManager, through a separate helper and connection.
        mHelper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), Constant.DB_NAME);
        db = mHelper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    private static final String KEY_CITYS = "selected_citys";
    private final Gson mGson = new Gson();
    /**
     * The chosen cities in menu order, loaded once from SaveData; a located city is always first.
     * Callers get the same instances back, so they may compare them by reference.
     */
    private List<SelectedCityEntity> mCitys;

    public synchronized List<SelectedCityEntity> getCitys() {
        if (mCitys == null) {
            String json = SaveData.getString(KEY_CITYS, null);
            mCitys = TextUtils.isEmpty(json) ? null : mGson.fromJson(json, new TypeToken<List<SelectedCityEntity>>() {}.getType());
            if (mCitys == null) mCitys = new ArrayList<>();
        }
        return new ArrayList<>(mCitys);
    }

    /**
     * A located city replaces the previous one at the top and keeps its widget mark; another city
     * is appended unless it is already in the list. Returns false when the list did not change
     * (the same city, or the same located district again).
     */
    public synchronized boolean addCity(SelectedCityEntity city) {
        if (city == null) return false;
        getCitys();
        if (city.getIsLocation()) {
            if (!mCitys.isEmpty() && mCitys.get(0).getIsLocation()) {
                if (TextUtils.equals(mCitys.get(0).getCityId(), city.getCityId())) return false;
                city.setWidgetCity(mCitys.remove(0).isWidgetCity());
            }
            mCitys.add(0, city);
        } else if (mCitys.contains(city)) {
            return false;
        } else {
            mCitys.add(city);
        }
        save();
        return true;
    }

    public synchronized void deleteCity(SelectedCityEntity city) {
        getCitys();
        if (mCitys.remove(city)) save();
    }

    /**
     * The city marked as the widget/reminder city, else the first city; null with no city.
     */
    public synchronized SelectedCityEntity getWidgetCity() {
        List<SelectedCityEntity> citys = getCitys();
        for (SelectedCityEntity city : citys) {
            if (city.isWidgetCity()) return city;
        }
        return citys.isEmpty() ? null : citys.get(0);
    }

    public synchronized void setWidgetCity(SelectedCityEntity widgetCity) {
        for (SelectedCityEntity city : getCitys()) {
            city.setWidgetCity(city == widgetCity);
        }
        save();
    }

    /**
     * The city of the city db a fix falls in, found by its adcode, else by its province, city and
     * district names; marked as located, with the fix's street as its address. Null if none.
     */
    public static SelectedCityEntity fromLocation(HyLocation location) {
        CityManager manager = CityManager.create();
        if (location == null || manager == null) return null;
        CityEntity entity = manager.getCityByCityId(location.getCityId());
        if (entity == null) {
            entity = manager.getCityByCityByName(new SelectedCityEntity.Builder().province(location.getProvince())
                    .city(location.getCity()).district(location.getDistrict()).build());
        }
        SelectedCityEntity city = SelectedCityEntity.fromCityEntity(entity, true);
        if (city != null) city.setAddress(location.getStreet());
        return city;
    }

    private void save() {
        SaveData.putString(KEY_CITYS, mGson.toJson(mCitys));
    }
}
