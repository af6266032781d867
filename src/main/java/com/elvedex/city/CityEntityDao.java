/*
 * Maps CityEntity objects to rows of the "citys" table through greenDAO and back, with all ten
 * columns stored as nullable text. Properties fixes each column's ordinal. The cursor position
 * read in readEntity is offset plus ordinal, and the bind index in bindValues is ordinal plus one,
 * so these three places must change together. The entity has no primary key: the key type is Void,
 * and each key method returns null or false. DaoSession creates this DAO with its own config.
 */
package com.elvedex.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// * DAO for table "citys".
public class CityEntityDao extends AbstractDao<CityEntity, Void> {

    public static final String TABLENAME = "citys";

    // Properties of entity CityEntity.
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; every
         * property here is a non-key text column.
         */
        public final static Property Code = new Property(0, String.class, "code", false, "code");
        public final static Property Province = new Property(1, String.class, "province", false, "province");
        public final static Property City = new Property(2, String.class, "city", false, "city");
        public final static Property District = new Property(3, String.class, "district", false, "district");
        public final static Property Lng = new Property(4, String.class, "lng", false, "lng");
        public final static Property Lat = new Property(5, String.class, "lat", false, "lat");
        public final static Property Shortname = new Property(6, String.class, "shortname", false, "shortname");
        public final static Property CityId = new Property(7, String.class, "cityId", false, "cityId");
        public final static Property Apicityid = new Property(8, String.class, "apicityid", false, "apicityid");
        public final static Property Pingyin = new Property(9, String.class, "pingyin", false, "pingyin");
    };


    /**
     * Creates the DAO without a session; DaoSession uses the two-argument form below.
     */
    public CityEntityDao(DaoConfig config) {
        super(config);
    }

    public CityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Writes an entity into an insert or update statement through greenDAO's statement wrapper;
     * the SQLiteStatement overload below must bind the same columns in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CityEntity entity) {
        // A null field skips its bind call, so the previous row's values are cleared first; a
        // parameter left unbound is written as SQL NULL rather than the last row's value.
        stmt.clearBindings();

        String code = entity.getCode();
        if (code != null) {
            // Bind indexes are one-based, so code (ordinal 0) goes to parameter 1 and pingyin
            // (ordinal 9) goes to parameter 10.
            stmt.bindString(1, code);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(5, lng);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }

        String shortname = entity.getShortname();
        if (shortname != null) {
            stmt.bindString(7, shortname);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(8, cityId);
        }

        String apicityid = entity.getApicityid();
        if (apicityid != null) {
            stmt.bindString(9, apicityid);
        }

        String pingyin = entity.getPingyin();
        if (pingyin != null) {
            stmt.bindString(10, pingyin);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, applied to the raw Android statement type;
     * keep the two in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityEntity entity) {
        stmt.clearBindings();

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }

        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(5, lng);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(6, lat);
        }

        String shortname = entity.getShortname();
        if (shortname != null) {
            stmt.bindString(7, shortname);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(8, cityId);
        }

        String apicityid = entity.getApicityid();
        if (apicityid != null) {
            stmt.bindString(9, apicityid);
        }

        String pingyin = entity.getPingyin();
        if (pingyin != null) {
            stmt.bindString(10, pingyin);
        }
    }

    /**
     * With no key column there is nothing to read, so greenDAO gets a null key for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new entity from the row starting at offset: with offset 3, code comes from column 3
     * and pingyin from column 12. A SQL NULL column gives a null field rather than an empty
     * string, and the argument order must match the CityEntity constructor.
     */
    @Override
    public CityEntity readEntity(Cursor cursor, int offset) {
        CityEntity entity = new CityEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // district
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lng
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lat
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortname
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cityId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // apicityid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // pingyin
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the same column layout instead of creating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, CityEntity entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistrict(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApicityid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPingyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * No row id is copied back into the entity after an insert, since it has no key field to hold
     * one.
     */
    @Override
    protected final Void updateKeyAfterInsert(CityEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CityEntity entity) {
        return null;
    }

    /**
     * Returning false makes greenDAO treat every entity as having no stored key.
     */
    @Override
    public boolean hasKey(CityEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
