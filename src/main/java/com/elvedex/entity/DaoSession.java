/*
 * Builds a greenDAO session with one DAO for FestivalEntity. The constructor copies that DAO's
 * config, gives the copy an identity scope of the requested type and registers the DAO for the
 * entity class. clear empties that scope.
 */
package com.elvedex.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig festivalEntityDaoConfig;

    private final FestivalEntityDao festivalEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's scope apart from the shared config. The map must contain
        // FestivalEntityDao.class, or the clone call throws.
        festivalEntityDaoConfig = daoConfigMap.get(FestivalEntityDao.class).clone();
        festivalEntityDaoConfig.initIdentityScope(type);

        festivalEntityDao = new FestivalEntityDao(festivalEntityDaoConfig, this);

        registerDao(FestivalEntity.class, festivalEntityDao);
    }

    public void clear() {
        festivalEntityDaoConfig.clearIdentityScope();
    }

    public FestivalEntityDao getFestivalEntityDao() {
        return festivalEntityDao;
    }

}
