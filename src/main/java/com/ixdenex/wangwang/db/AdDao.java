/*
 * Maps Ad objects to rows of the AD table through greenDAO's AbstractDao. The static methods
 * create and drop the table, the bindValues pair writes an entity's fields into a prepared
 * statement, and the readEntity pair turns a cursor row back into an Ad. One column order is
 * shared by the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one)
 * and the cursor offsets, so any change must touch all four. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AD".
*/
public class AdDao extends AbstractDao<Ad, Long> {

    public static final String TABLENAME = "AD";

    /**
     * Properties of entity Ad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ad = new Property(1, String.class, "ad", false, "AD");
        public final static Property Time = new Property(2, java.util.Date.class, "time", false, "TIME");
    }


    public AdDao(DaoConfig config) {
        super(config);
    }
    
    public AdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE throws if AD already exists; with true it does nothing
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD\" TEXT," + // 1: ad
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ad entity) {
        // Resets every parameter to NULL first, so a reused statement never keeps an earlier
        // entity's value where this one has a null field; a null id then reaches the INTEGER
        // PRIMARY KEY AUTOINCREMENT column as NULL, and SQLite picks the next id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(2, ad);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 1500 is bound as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(3, time.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ad entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ad = entity.getAd();
        if (ad != null) {
            stmt.bindString(2, ad);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset; offset is
        // non-zero when the cursor carries other columns before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Ad readEntity(Cursor cursor, int offset) {
        Ad entity = new Ad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ad
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Ad entity, int offset) {
        // Overwrites every field of an existing Ad, setting a field to null when its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Ad entity, long rowId) {
        // rowId is what the insert returned; storing it lets later update or delete calls find
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Ad entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ad entity) {
        // A null id means the entity has not been inserted; a null entity throws
        // NullPointerException here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
