package com.elvedex.city.com.elvedex.manager;

import com.elvedex.city.DaoMaster;
import com.elvedex.city.DaoSession;
import com.elvedex.city.com.elvedex.common.Constant;
import com.elvedex.common.base.BaseApplication;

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

}
