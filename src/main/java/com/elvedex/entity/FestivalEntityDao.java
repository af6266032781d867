/*
 * Maps FestivalEntity objects to and from the festival table for greenDAO, using eleven nullable
 * String columns and no key. Properties fixes each column's ordinal and name. The two bindValues
 * overloads write fields into statements in ordinal order, and the two readEntity overloads read
 * them back from a cursor at offset plus ordinal. The key type is Void, so every key hook returns
 * null or false. A column change must be mirrored in Properties, in both bindValues overloads and
 * in both readEntity overloads, in the same order.
 */
package com.elvedex.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FestivalEntityDao extends AbstractDao<FestivalEntity, Void> {

    public static final String TABLENAME = "festival";

    /**
     * Properties of entity FestivalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 10 and give each column's cursor position in readEntity. Column
         * names equal property names, and the false argument marks none as a primary key.
         */
        public final static Property FestivalId = new Property(0, String.class, "festivalId",
                false, "festivalId");
        public final static Property Month = new Property(1, String.class, "month", false, "month");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        public final static Property Lunar = new Property(3, String.class, "lunar", false, "lunar");
        public final static Property Name = new Property(4, String.class, "name", false, "name");
        public final static Property ShortName = new Property(5, String.class, "shortName",
                false, "shortName");
        public final static Property StartYear = new Property(6, String.class, "startYear", false,
                "startYear");
        public final static Property EndYear = new Property(7, String.class, "endYear", false,
                "endYear");
        public final static Property LevelSince9 = new Property(8, String.class, "levelSince9",
                false, "levelSince9");
        public final static Property FromWhere = new Property(9, String.class, "fromWhere", false,
                "fromWhere");
        public final static Property Description = new Property(10, String.class, "description",
                false, "description");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form.
     */
    public FestivalEntityDao(DaoConfig config) {
        super(config);
    }

    public FestivalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    
    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FestivalEntity entity) {
        // Clearing first matters when a statement is reused: an unbound parameter is NULL, so a
        // null field writes NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String festivalId = entity.getFestivalId();
        if (festivalId != null) {
            // Bind positions are 1-based, one above the Properties ordinal: festivalId (ordinal 0)
            // binds at 1, and description (ordinal 10) binds at 11.
            stmt.bindString(1, festivalId);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(2, month);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String lunar = entity.getLunar();
        if (lunar != null) {
            stmt.bindString(4, lunar);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(6, shortName);
        }
 
        String startYear = entity.getStartYear();
        if (startYear != null) {
            stmt.bindString(7, startYear);
        }
 
        String endYear = entity.getEndYear();
        if (endYear != null) {
            stmt.bindString(8, endYear);
        }
 
        String levelSince9 = entity.getLevelSince9();
        if (levelSince9 != null) {
            stmt.bindString(9, levelSince9);
        }
 
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(10, fromWhere);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FestivalEntity entity) {
        stmt.clearBindings();
 
        String festivalId = entity.getFestivalId();
        if (festivalId != null) {
            stmt.bindString(1, festivalId);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(2, month);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String lunar = entity.getLunar();
        if (lunar != null) {
            stmt.bindString(4, lunar);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(6, shortName);
        }
 
        String startYear = entity.getStartYear();
        if (startYear != null) {
            stmt.bindString(7, startYear);
        }
 
        String endYear = entity.getEndYear();
        if (endYear != null) {
            stmt.bindString(8, endYear);
        }
 
        String levelSince9 = entity.getLevelSince9();
        if (levelSince9 != null) {
            stmt.bindString(9, levelSince9);
        }
 
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(10, fromWhere);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
    }

    /**
     * There is no key column, so nothing is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public FestivalEntity readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal. With offset 0, description comes from column 10; with
        // offset 3, where three other columns precede these in the row, it comes from column 13.
        // Each isNull check turns SQL NULL into a null field, and the argument order must match
        // the FestivalEntity constructor.
        FestivalEntity entity = new FestivalEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // festivalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // month
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lunar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shortName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startYear
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endYear
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // levelSince9
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromWhere
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // description
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FestivalEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, setting a field to null where its
        // column is NULL; the column mapping matches the constructing overload.
        entity.setFestivalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMonth(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLunar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndYear(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevelSince9(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromWhere(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(FestivalEntity entity, long rowId) {
        // The insert's rowId is ignored because a Void key cannot hold it; the entity is not given
        // the row id.
        return null;
    }
        
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(FestivalEntity entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(FestivalEntity entity) {
        // Reports every entity as keyless, in line with the null from getKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable; FestivalEntity has setters, which the in-place readEntity overload
        // relies on.
        return true;
    }
    

}
