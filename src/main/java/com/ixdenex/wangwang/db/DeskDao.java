/*
 * Maps Desk objects to the DESK SQLite table for greenDAO. Properties fixes each field's ordinal
 * and column name, and createTable and dropTable issue the DDL. The bindValues pair writes an
 * entity into statements, and the readEntity pair and readKey turn cursor rows back into Desk
 * objects. All of these share one ordering: property ordinal n is table column n, statement
 * parameter n + 1 and cursor column offset + n, so a column that is added or moved must change in
 * every method at once. The _id column holds the deskId key, while ID is an ordinary nullable
 * column.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.data.Desk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DESK".
*/
public class DeskDao extends AbstractDao<Desk, Long> {

    public static final String TABLENAME = "DESK";

    /**
     * Properties of entity Desk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make deskId the primary key, stored in the _id column; the
         * id property at ordinal 1 is not a key.
         */
        public final static Property DeskId = new Property(0, Long.class, "deskId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Date properties are kept in INTEGER columns holding Date.getTime() milliseconds.
         */
        public final static Property UpdateAt = new Property(2, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(3, java.util.Date.class, "createAt", false, "CREATE_AT");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property MerchantId = new Property(5, int.class, "merchantId", false, "MERCHANT_ID");
        public final static Property RestaurantName = new Property(6, String.class, "restaurantName", false, "RESTAURANT_NAME");
        public final static Property RestaurantId = new Property(7, int.class, "restaurantId", false, "RESTAURANT_ID");
        public final static Property DeskName = new Property(8, String.class, "deskName", false, "DESK_NAME");
        public final static Property DeskType = new Property(9, String.class, "deskType", false, "DESK_TYPE");
        public final static Property DeskTypeId = new Property(10, int.class, "deskTypeId", false, "DESK_TYPE_ID");
        public final static Property DeskDetail = new Property(11, String.class, "deskDetail", false, "DESK_DETAIL");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form instead.
     */
    public DeskDao(DaoConfig config) {
        super(config);
    }
    
    public DeskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DESK", so calling
        // it when the table already exists does nothing instead of failing. Columns for int
        // properties are NOT NULL, matching the unconditional binds and reads below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DESK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deskId
                "\"ID\" INTEGER," + // 1: id
                "\"UPDATE_AT\" INTEGER," + // 2: updateAt
                "\"CREATE_AT\" INTEGER," + // 3: createAt
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"MERCHANT_ID\" INTEGER NOT NULL ," + // 5: merchantId
                "\"RESTAURANT_NAME\" TEXT," + // 6: restaurantName
                "\"RESTAURANT_ID\" INTEGER NOT NULL ," + // 7: restaurantId
                "\"DESK_NAME\" TEXT," + // 8: deskName
                "\"DESK_TYPE\" TEXT," + // 9: deskType
                "\"DESK_TYPE_ID\" INTEGER NOT NULL ," + // 10: deskTypeId
                "\"DESK_DETAIL\" TEXT);"); // 11: deskDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DESK", which succeeds even when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Desk entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // is then simply left unbound and goes in as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null deskId leaves parameter 1 unbound, so on insert SQLite assigns the next rowid as
        // the key.
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(1, deskId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // Dates go in as epoch milliseconds; a date 1000 ms past the epoch is stored as 1000.
            stmt.bindLong(3, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt.getTime());
        }
        // int fields are primitives and are always bound, which the NOT NULL columns require.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getMerchantId());
 
        String restaurantName = entity.getRestaurantName();
        if (restaurantName != null) {
            stmt.bindString(7, restaurantName);
        }
        stmt.bindLong(8, entity.getRestaurantId());
 
        String deskName = entity.getDeskName();
        if (deskName != null) {
            stmt.bindString(9, deskName);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }
        stmt.bindLong(11, entity.getDeskTypeId());
 
        String deskDetail = entity.getDeskDetail();
        if (deskDetail != null) {
            stmt.bindString(12, deskDetail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Desk entity) {
        // This does the same binding as the DatabaseStatement overload above, but on Android's
        // SQLiteStatement; the two must bind identical parameters in identical order.
        stmt.clearBindings();
 
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(1, deskId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(3, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt.getTime());
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getMerchantId());
 
        String restaurantName = entity.getRestaurantName();
        if (restaurantName != null) {
            stmt.bindString(7, restaurantName);
        }
        stmt.bindLong(8, entity.getRestaurantId());
 
        String deskName = entity.getDeskName();
        if (deskName != null) {
            stmt.bindString(9, deskName);
        }
 
        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }
        stmt.bindLong(11, entity.getDeskTypeId());
 
        String deskDetail = entity.getDeskDetail();
        if (deskDetail != null) {
            stmt.bindString(12, deskDetail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key can still be
        // read when Desk's columns follow other columns; a NULL _id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Desk readEntity(Cursor cursor, int offset) {
        // Arguments follow the Desk constructor's parameter order, which must match the ordinals.
        // Nullable columns are checked with isNull, while the NOT NULL int columns are read
        // directly with getInt, and a stored 1000 comes back as new Date(1000).
        Desk entity = new Desk(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deskId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updateAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createAt
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // merchantId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // restaurantName
            cursor.getInt(offset + 7), // restaurantId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deskName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deskType
            cursor.getInt(offset + 10), // deskTypeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // deskDetail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Desk entity, int offset) {
        // Refills an existing instance and sets every field, writing null wherever the column is
        // NULL, so no value from its previous state survives.
        entity.setDeskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdateAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCreateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setMerchantId(cursor.getInt(offset + 5));
        entity.setRestaurantName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRestaurantId(cursor.getInt(offset + 7));
        entity.setDeskName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeskType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeskTypeId(cursor.getInt(offset + 10));
        entity.setDeskDetail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Desk entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so serves as SQLite's rowid: if the insert returns
        // rowId 5, the entity's deskId becomes 5 and 5 is returned as its key.
        entity.setDeskId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Desk entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getDeskId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Desk entity) {
        // Unlike getKey, this needs a non-null entity; it returns false whenever deskId is null,
        // as for an entity before its first insert.
        return entity.getDeskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
