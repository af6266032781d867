/*
 * A single process-wide instance opens calendar.db read-only on first use and keeps the handle
 * open. query reads the yi and ji text of one row by its code.
 */
package com.elvedex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvedex.common.base.BaseApplication;
import com.elvedex.entity.YjEntity;
import com.elvedex.manager.AssetsDatabaseManager;

/**
 * 本地黄历数据 calendar.db：按日的建除与干支查宜忌。
 */
public class YiJiData {
    private static final String DB_NAME = "calendar.db";
    private static YiJiData sInstance;
    private SQLiteDatabase mDb;

    /**
     * Synchronized, so threads racing on first use still get one shared instance.
     */
    public static synchronized YiJiData create() {
        if (sInstance == null) {
            sInstance = new YiJiData();
        }
        return sInstance;
    }

    /** calendar.db, copied from the assets first if it is not there yet; null when that fails. */
    public synchronized SQLiteDatabase getDatabase() {
        // While the asset copy keeps failing it is retried on every call; once the database is
        // open, the same handle is returned each time.
        if (mDb == null && AssetsDatabaseManager.getManager().initAssertDB(DB_NAME)) {
            mDb = SQLiteDatabase.openDatabase(BaseApplication.getInstance().getDatabasePath(DB_NAME).getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        }
        return mDb;
    }

    /** key: officer number then the day's 60-cycle index, as the callers build it; null if unknown. */
    public YjEntity query(String key) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        // Only the first matching row is used, and try-with-resources closes the cursor on every
        // path, including a thrown exception.
        try (Cursor c = db.rawQuery("select yi, ji from yiji where code = ?", new String[]{key})) {
            return c.moveToFirst() ? new YjEntity(c.getString(0), c.getString(1)) : null;
        }
    }
}
