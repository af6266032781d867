/*
 * Holds one CityEntityDao for a database session. The constructor copies the shared CityEntityDao
 * config, gives the copy an identity scope of the requested type and registers the DAO for
 * CityEntity; clear empties that scope.
 */
package com.elvedex.city;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityEntityDaoConfig;

    private final CityEntityDao cityEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope separate from the shared config map.
        cityEntityDaoConfig = daoConfigMap.get(CityEntityDao.class).clone();
        cityEntityDaoConfig.initIdentityScope(type);

        cityEntityDao = new CityEntityDao(cityEntityDaoConfig, this);

        registerDao(CityEntity.class, cityEntityDao);
    }
    
    public void clear() {
        cityEntityDaoConfig.clearIdentityScope();
    }

    public CityEntityDao getCityEntityDao() {
        return cityEntityDao;
    }

}
