/*
 * Registers CityEntityDao against the given database and hands out sessions that share its DAO
 * configs.
 */
package com.elvedex.city;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 入口。citys 表由 assets 拷来的库提供（user_version 1），这里不建表也不删表。
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityEntityDao.class);
    }

    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so the same row read twice
        // within one session comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * onCreate/onUpgrade keep the base class's empty bodies, so the asset tables stay as they are.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // Opens the named database file at SCHEMA_VERSION; the helper adds no create or
            // upgrade steps of its own.
            super(context, name, SCHEMA_VERSION);
        }
    }
}
