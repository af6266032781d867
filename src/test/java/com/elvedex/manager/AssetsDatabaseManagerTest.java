/*
 * Checks that initAssertDB copies a bundled database to where the app opens it and records it as
 * installed under a status key. It also checks that a missing asset is neither reported as copied
 * nor marked. isDBInstalled is checked before and after the copy, and the copy is then opened by
 * name through BaseApplication and queried to confirm that real rows arrived.
 */
package com.elvedex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvedex.common.AssetsDBManager;
import com.elvedex.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsDatabaseManagerTest {

    @Test
    public void installsTheCityDatabaseWhereTheAppOpensIt() {
        AssetsDatabaseManager manager = AssetsDBManager.getManager();
        // Not installed yet in a fresh test environment, so the true result below comes from this
        // call.
        assertFalse(manager.isDBInstalled("city_201201.db", "DB_STATUS_WEATHER_201201"));
        assertTrue(manager.initAssertDB("city_201201.db", "DB_STATUS_WEATHER_201201"));
        assertTrue(manager.isDBInstalled("city_201201.db", "DB_STATUS_WEATHER_201201"));
        // Opened by bare name with mode 0, as the app opens it, and closed in finally even if an
        // assertion fails.
        SQLiteDatabase db = BaseApplication.getInstance().openOrCreateDatabase("city_201201.db", 0, null);
        try (Cursor c = db.rawQuery("select city from citys where district = ?", new String[]{"天河区"})) {
            assertTrue(c.moveToFirst());
            assertEquals("广州市", c.getString(0));
        } finally {
            db.close();
        }
    }

    @Test
    public void aMissingAssetIsNotMarkedInstalled() {
        AssetsDatabaseManager manager = AssetsDBManager.getManager();
        // A missing asset makes initAssertDB return false and leaves its status key unset.
        assertFalse(manager.initAssertDB("none.db", "none"));
        assertFalse(manager.isDBInstalled("none.db", "none"));
    }
}
