/*
 * Prepares two bundled databases, a city database and a calendar database, and reports each
 * outcome through its own LiveData. Each init method asks AssetsDBManager whether its database is
 * installed under its status key. If it is, the method posts true at once. If not, it shows a
 * loading dialog on the current activity when that is a BaseActivity, then runs initAssertDB on a
 * new thread. Observers receive the Boolean on the main thread.
 */
package com.beltero.mainsdk.model;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.common.ActivityLifecycle;
import com.elvedex.common.AssetsDBManager;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseViewModel;

public class AssertDBModel extends BaseViewModel {


    /**
     * Set only through postValue, because the background install thread cannot call setValue; each
     * field holds no value until the matching init method runs.
     */
    public MutableLiveData<Boolean> dbCityResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> dbHuangliResult = new MutableLiveData<>();

    public void initCityDb() {

        boolean dbInstalled = AssetsDBManager.getManager().isDBInstalled("city_201201.db", "DB_STATUS_WEATHER_201201");
        if (!dbInstalled) {
            if (ActivityLifecycle.getInstance().getMactivity() != null && ActivityLifecycle.getInstance().getMactivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityLifecycle.getInstance().getMactivity()).showLoadingDialog("初始化中");
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    boolean b = AssetsDBManager.getManager().initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201");
                    dbCityResult.postValue(b);
                }
            }.start();
        } else {
            dbCityResult.postValue(true);
        }
    }

    public void initHuangLiDb() {
        boolean dbInstalled = AssetsDBManager.getManager().isDBInstalled("calendar.db", "DB_STATUS_Huangli_201104");
        if (!dbInstalled) {
            if (ActivityLifecycle.getInstance().getMactivity() != null && ActivityLifecycle.getInstance().getMactivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityLifecycle.getInstance().getMactivity()).showLoadingDialog("初始化中");
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    boolean b = AssetsDBManager.getManager().initAssertDB("calendar.db", "DB_STATUS_Huangli_201104");
                    dbHuangliResult.postValue(b);
                }
            }.start();
        } else {
            dbHuangliResult.postValue(true);
        }
    }


}
